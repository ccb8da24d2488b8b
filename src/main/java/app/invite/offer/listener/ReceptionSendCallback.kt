/*
 * Send callback paired with ReceptionObserver. On both success and failure, it opens the private
 * conversation with targetId from the owner's activity context; attach is ignored.
 */
package app.invite.offer.listener

import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class ReceptionSendCallback(
    val owner: ReceptionObserver,
    val targetId: String
) : IRongCallback.ISendMessageCallback {

    override fun onAttached(message: Message) {
        // No-op
    }

    /**
     * The error code is not checked, so a failed send still takes the user into the chat.
     */
    override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
        RongIM.getInstance().startConversation(
            owner.activity.context,
            Conversation.ConversationType.PRIVATE,
            targetId,
            "-1001"
        )
    }

    override fun onSuccess(message: Message) {
        RongIM.getInstance().startConversation(
            owner.activity.context,
            Conversation.ConversationType.PRIVATE,
            targetId,
            "-1001"
        )
    }
}
