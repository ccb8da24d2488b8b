/*
 * Completes a gift purchase. A successful order sends a FlowerGiftMessage with the gift id and
 * order id to the target conversation, and a failure is handed to PxPayHandler. Loading is hidden
 * in both cases.
 */
package app.conversation.gift

import app.pay.PxPayHandler
import com.rentedex.app.bean.GiftOrderInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.im.message.FlowerGiftMessage
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

internal class GiftOrderObserver(
    private val host: ConversationFragmentEx, private val giftId: Int,
    private val targetId: String,
    private val conversationType: Conversation.ConversationType
) : ApiResponseObserver<GiftOrderInfo?>() {
    override fun onResponse(info: GiftOrderInfo?) {
        host.hideLoading()
        // A null order info hides loading but sends nothing.
        if (info != null) {
            val content = FlowerGiftMessage.obtain(giftId, info.orderId)
            val message = Message.obtain(targetId, conversationType, content)
            // QuietSendCallback ignores every send outcome.
            RongIM.getInstance().sendMessage(message, null, null, null, QuietSendCallback())
        }
    }

    override fun onError(e: ResponseException) {
        host.hideLoading()
        PxPayHandler.create(host.requireContext(), e).handle()
    }

    override fun onComplete() {}
}
