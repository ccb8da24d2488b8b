// Stand-in for the RongCloud IM SDK (not served by any registry): a push notification's content.
package io.rong.push.notification;

public class PushNotificationMessage {

    public enum PushSourceType {
        FROM_OFFLINE_MESSAGE,
        FROM_ADMIN
    }

    private final String targetId;
    private final PushSourceType sourceType;

    public PushNotificationMessage(String targetId, PushSourceType sourceType) {
        this.targetId = targetId;
        this.sourceType = sourceType;
    }

    public String getTargetId() {
        return targetId;
    }

    public PushSourceType getSourceType() {
        return sourceType;
    }
}
