// Stand-in for the RongCloud IM SDK (not served by any registry): kit events.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class Event {

    public static class OnReceiveMessageEvent {
        private final Message message;

        public OnReceiveMessageEvent(Message message, int left, boolean hasPackage, boolean offline) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }
}
