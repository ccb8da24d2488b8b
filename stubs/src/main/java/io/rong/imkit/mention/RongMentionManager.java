// Stand-in for the RongCloud IM SDK (not served by any registry): collects the users mentioned (@) in the message being typed.
package io.rong.imkit.mention;

import io.rong.imlib.model.MentionedInfo;

import java.util.ArrayList;
import java.util.List;

public class RongMentionManager {

    private static final RongMentionManager INSTANCE = new RongMentionManager();

    private final List<String> mentioned = new ArrayList<>();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    /** Adds a user to the mentions of the message being typed; "-1" stands for everyone. */
    public synchronized void mentionMember(String userId) {
        if (!mentioned.contains(userId)) {
            mentioned.add(userId);
        }
    }

    /** The mentions collected since the last send (then forgotten), or null when there are none. */
    public synchronized MentionedInfo onSendButtonClick() {
        if (mentioned.isEmpty()) {
            return null;
        }
        List<String> ids = new ArrayList<>(mentioned);
        mentioned.clear();
        return new MentionedInfo(ids.contains("-1") ? MentionedInfo.MentionedType.ALL : MentionedInfo.MentionedType.PART, ids);
    }
}
