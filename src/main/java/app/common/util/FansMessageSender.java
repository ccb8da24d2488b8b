/*
 * Sends a RongIM command message named by FANS_MESSAGE_TYPE, with empty data, to the target user's
 * private conversation.
 */
package app.common.util;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

public class FansMessageSender {

	/**
	 * Receivers match on this exact string, with its spelling as written.
	 */
	public static final String FANS_MESSAGE_TYPE = "FANS_MESSGE";
	
	public static final void sendFansMessage(String targetUserId) {
		CommandMessage commandMessage = CommandMessage.obtain(FANS_MESSAGE_TYPE, "");
		Message message = Message.obtain(targetUserId, Conversation.ConversationType.PRIVATE, commandMessage);
		RongIM.getInstance().sendMessage(message, null, null, null, new SendMessageCallback());
	}
	
}
