// Stand-in for the RongCloud IM SDK (not served by any registry): a list of public service profiles.
package io.rong.imlib.model;

import java.util.ArrayList;

public class PublicServiceProfileList {
    private final ArrayList<PublicServiceProfile> publicServiceData;

    public PublicServiceProfileList(ArrayList<PublicServiceProfile> publicServiceData) {
        this.publicServiceData = publicServiceData;
    }

    public ArrayList<PublicServiceProfile> getPublicServiceData() {
        return publicServiceData;
    }
}
