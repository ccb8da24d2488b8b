/*
 * Send callback for the invite message that InviteMessageObserver sends. Whatever the send result,
 * it opens the private conversation with targetId, using the observer owner's activity context;
 * attach is ignored.
 */
package app.invite.offer.listener

import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class ConversationSendCallback(
    val observer: InviteMessageObserver,
    val targetId: String
) : IRongCallback.ISendMessageCallback {

    override fun onAttached(message: Message) {
        // No-op
    }

    /**
     * The error code is not inspected, so a failed send still takes the user into the
     * conversation, the same as a successful one.
     */
    override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
        RongIM.getInstance().startConversation(
            observer.owner.activity.context,
            Conversation.ConversationType.PRIVATE,
            targetId,
            "-1001"
        )
    }

    override fun onSuccess(message: Message) {
        RongIM.getInstance().startConversation(
            observer.owner.activity.context,
            Conversation.ConversationType.PRIVATE,
            targetId,
            "-1001"
        )
    }
}
