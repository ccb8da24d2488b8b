/*
 * API reply observer tied to an offer details activity and a reception. On success, it builds an
 * InviteMessage from the reception and the signed-in user's info, then sends it privately to the
 * reception's publisher. ReceptionSendCallback opens that chat once the send ends. On error, it
 * only shows the message and, unlike InviteMessageObserver, has no wallet redirect.
 */
package app.invite.offer.listener

import app.http.showError
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.im.message.InviteMessage
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity
import com.rentedex.app.invite.bean.CommonReception
import com.google.gson.JsonElement
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class ReceptionObserver(
    val activity: OfferDetailsDynamicActivity,
    val reception: CommonReception
) : ApiResponseObserver<JsonElement>() {

    override fun onResponse(response: JsonElement?) {
        val userId = reception.publishUserId
        val message = InviteMessage.obtain().apply {
            setTittle(reception.title)
            setOrderNo(reception.orderNo)
            setPublisherNickName(reception.nickNameOfPublish)
            // The nickname and appointment user id are read from UserInfoManager at send time and
            // are null if no user info is loaded.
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
            ReceptionSendCallback(this, userId.toString())
        )
    }

    override fun onError(e: ResponseException) {
        showError(e)
    }

    override fun onComplete() {
        // No-op
    }
}
