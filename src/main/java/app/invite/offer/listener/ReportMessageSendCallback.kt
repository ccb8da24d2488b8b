/*
 * Result handler for sending a Rong IM message from the confirm order screen. Whether the send
 * fails or succeeds, it opens a private conversation with bean.userId and finishes
 * ConfirmOrderActivity. The user lands in the chat either way.
 */
package app.invite.offer.listener

import com.rentedex.app.invite.activity.offerdetails.ConfirmOrderActivity
import com.rentedex.app.invite.bean.GameSubmitBean
import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class ReportMessageSendCallback(val activity: ConfirmOrderActivity, val bean: GameSubmitBean) :
    IRongCallback.ISendMessageCallback {
    //消息发送失败
    override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
        // The error path repeats the success path exactly, so a failed send does not keep the user
        // on the order screen.
        RongIM.getInstance()
            .startConversation(activity.context, Conversation.ConversationType.PRIVATE, bean.userId.toString(), "-1001")
        // finish() runs after the conversation start is requested, so going back leaves the
        // confirm screen out of the stack.
        activity.finish()
    }
    //消息发送成功
    override fun onSuccess(message: Message) {
        RongIM.getInstance()
            .startConversation(activity.context, Conversation.ConversationType.PRIVATE, bean.userId.toString(), "-1001")
        activity.finish()
    }
    /**
     * Nothing is needed when the message is only attached.
     */
    override fun onAttached(message: Message) {
    }
}
