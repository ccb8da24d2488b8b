/*
 * After the server accepts a gift receipt, updates the view's gift count, shows result type 1 for
 * the event's message and then calls ConversationExPresenter.onGiftReceived. Errors go to
 * showError.
 */
package app.conversation.gift

import com.google.gson.JsonElement
import com.rentedex.app.bean.event.ReceiveGiftClickEvent
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.im.conversation.ConversationExPresenter
import app.http.showError

internal class ReceiveGiftObserver(
    private val presenter: ConversationExPresenter,
    private val event: ReceiveGiftClickEvent
) : ApiResponseObserver<JsonElement?>() {
    override fun onResponse(response: JsonElement?) {
        val view = presenter.view
        // The count passed is always 1 for the event's giftType.
        view?.showGiftCount(event.giftType, 1)
        val resultView = presenter.view
        if (resultView != null) {
            resultView.showGiftResult(
                event.msgUid,
                event.targetId,
                event.orderId,
                1
            )
        }
        // This call runs even when no view is attached, because it sits outside both null checks.
        ConversationExPresenter.onGiftReceived(presenter, event)
    }

    override fun onError(e: ResponseException) {
        showError(e)
    }

    override fun onComplete() {}
}
