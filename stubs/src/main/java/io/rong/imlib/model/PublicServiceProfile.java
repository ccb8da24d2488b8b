// Stand-in for the RongCloud IM SDK (not served by any registry): a public service account's profile.
package io.rong.imlib.model;

import android.net.Uri;

public class PublicServiceProfile {
    private final String targetId;
    private final String name;
    private final String introduction;
    private final Uri portraitUri;

    public PublicServiceProfile(String targetId, String name, String introduction, Uri portraitUri) {
        this.targetId = targetId;
        this.name = name;
        this.introduction = introduction;
        this.portraitUri = portraitUri;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
