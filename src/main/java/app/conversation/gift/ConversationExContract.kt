/*
 * Defines the presenter and view contract for gifts in a conversation. The presenter receives,
 * refunds, sends and confirms refunds; the view shows counts, results and refund states.
 */
package app.conversation.gift

import androidx.lifecycle.LifecycleOwner
import app.ui.base.fragment.PresenterHolder
import com.rentedex.app.bean.event.ReceiveGiftClickEvent
import com.rentedex.app.bean.event.RefundGiftClickEvent

class ConversationExContract {
    interface Presenter : PresenterHolder<View> {
        fun receiveGift(receiveGiftEvent: ReceiveGiftClickEvent)
        fun requestRefund(refundGiftEvent: RefundGiftClickEvent)
        fun sendGift(targetId: String, nickname: String, avatar: String)
        fun confirmRefund(event: RefundGiftClickEvent)
    }

    interface View {
        fun showGiftCount(giftType: Int, count: Int)
        /**
         * resultType is an int code: in the observers shown, receiving passes 1 and refunding
         * passes 2.
         */
        fun showGiftResult(msgUid: String, targetId: String, orderId: String, resultType: Int)
        fun showRefundState(status: Int, event: RefundGiftClickEvent)
        fun getLifecycleOwner(): LifecycleOwner
        fun hideLoading()
        fun resetState()
    }
}
