package app.chat.message2

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import app.http.showError
import io.rong.imkit.RongIM
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.TextMessage

class AgreeNotifyObserver(val parent: InviteClickListener) :
    ApiResponseObserver<com.google.gson.JsonElement>() {
    /**
     * After the server confirms, this marks the button and the click state agreed and stores extra
     * "1" on the invite.
     * It then sends a text reply to the same target and conversation type.
     */
    override fun onResponse(response: com.google.gson.JsonElement?) {
        parent.holder.agreeView!!.text = "已同意"
        parent.state.element = 1
        val msg = "我已同意你的“" + parent.invite?.tittle + "”申请"
        val targetId = parent.uiMessage?.targetId // 目标 Id
        val content: MessageContent = TextMessage.obtain(msg)
        val message = Message.obtain(
            targetId,
            parent.uiMessage?.conversationType,
            content
        )
        // uiMessage must be non-null here; "1" is the value bindView treats as agreed.
        RongIM.getInstance().setMessageExtra(parent.uiMessage!!.messageId , "1", AgreeExtraCallback(
            this@AgreeNotifyObserver))
        RongIM.getInstance().sendMessage(
            message,
            null,
            null,
            null,
            InviteSendCallback()
        )
    }

    override fun onError(e: ResponseException) {
        showError(e)
    }

    override fun onComplete() {
    }

}
