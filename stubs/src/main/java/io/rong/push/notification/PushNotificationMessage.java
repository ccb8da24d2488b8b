// Stand-in for the RongCloud IM SDK (not served by any registry): a push notification's content.
package io.rong.push.notification;

public class PushNotificationMessage {

    public enum PushSourceType {
        FROM_OFFLINE_MESSAGE,
        FROM_ADMIN
    }

    private final String targetId;
    private final PushSourceType sourceType;
    private final String pushTitle;
    private final String pushContent;

    public PushNotificationMessage(String targetId, PushSourceType sourceType, String pushTitle, String pushContent) {
        this.targetId = targetId;
        this.sourceType = sourceType;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
    }

    public String getTargetId() {
        return targetId;
    }

    public PushSourceType getSourceType() {
        return sourceType;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }
}
