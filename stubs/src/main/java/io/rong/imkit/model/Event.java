// Stand-in for the RongCloud IM SDK (not served by any registry): kit events.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class Event {

    public static class OnReceiveMessageEvent {
        private final Message message;
        private final int left;
        private final boolean hasPackage;
        private final boolean offline;

        public OnReceiveMessageEvent(Message message, int left, boolean hasPackage, boolean offline) {
            this.message = message;
            this.left = left;
            this.hasPackage = hasPackage;
            this.offline = offline;
        }

        public Message getMessage() {
            return message;
        }

        public int getLeft() {
            return left;
        }
    }
}
