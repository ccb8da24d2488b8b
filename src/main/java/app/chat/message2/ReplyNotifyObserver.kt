/*
 * Reacts to the server's answer for an order confirmation. On success it marks the invite agreed
 * in the button, the shared click state and the stored message extra, then sends a text reply into
 * the same conversation.
 */
package app.chat.message2

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import app.http.showError
import io.rong.imkit.RongIM
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

class ReplyNotifyObserver(val parent: InviteClickListener) :
    ApiResponseObserver<com.google.gson.JsonElement>() {
    override fun onResponse(response: com.google.gson.JsonElement?) {
        parent.holder.agreeView!!.text = "已同意"
        // Setting the shared state to 1 makes the listener ignore further taps on this item.
        parent.state.element = 1
        val msg = "我已同意你的“" + parent.invite?.tittle + "”申请"
        RongIM.getInstance().setMessageExtra(parent.uiMessage!!.messageId , "1", ReplyExtraCallback(
            this@ReplyNotifyObserver))

        val message = Message.obtain(
            parent.uiMessage?.targetId,
            parent.uiMessage?.conversationType,
            TextMessage.obtain(msg)
        )
        RongIM.getInstance().sendMessage(
            message,
            null,
            null,
            null,
            ReplySendCallback()

        )
    }

    override fun onError(e: ResponseException) {
        showError(e)
    }

    override fun onComplete() {
    }

}
