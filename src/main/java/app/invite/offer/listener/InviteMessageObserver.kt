/*
 * Handles the reply to the apply order request that ReceptionDialogCallback starts. On success, it
 * builds an InviteMessage from the owner's reception and the signed-in user's info. It sends that
 * message by RongIM as a private message to the publisher, and ConversationSendCallback then opens
 * that chat. On failure, it shows the error and, for one response code, opens the wallet screen.
 */
package app.invite.offer.listener

import android.content.Intent
import app.http.showError
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.im.message.InviteMessage
import com.rentedex.app.pages.wallet.MyWalletActivity
import com.google.gson.JsonElement
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class InviteMessageObserver(val owner: ReceptionDialogCallback) : ApiResponseObserver<JsonElement>() {

    override fun onResponse(response: JsonElement?) {
        val userId = owner.reception.publishUserId
        val message = InviteMessage.obtain().apply {
            setTittle(owner.reception.title)
            setOrderNo(owner.reception.orderNo)
            setPublisherNickName(owner.reception.nickNameOfPublish)
            // The current user's nickname and id come from UserInfoManager and are null when no
            // user info is loaded.
            setAceptNickName(UserInfoManager.get().userInfo?.nickName)
            setAppointmentType(0)
            setAppointmentUserId(UserInfoManager.get().userInfo?.id)
        }

        val payload = Message.obtain(userId.toString(), Conversation.ConversationType.PRIVATE, message).apply {
            extra = "0"
        }

        RongIM.getInstance().sendMessage(
            payload,
            null,
            null,
            null,
            ConversationSendCallback(this, userId.toString())
        )
    }

    override fun onError(e: ResponseException) {
        showError(e)
        // Only this code opens MyWalletActivity, with index 1. Any other error only shows the
        // message.
        if (e.code == 2004) {
            owner.activity.startActivity(Intent(owner.activity, MyWalletActivity::class.java).apply {
                putExtra("index", 1)
            })
        }
    }

    override fun onComplete() {
        // No-op
    }
}
