/*
 * On a successful refund, shows a toast, gives the view result type 2 for the event's message and
 * then calls ConversationExPresenter.onGiftRefunded. Failures go to showError.
 */
package app.conversation.gift

import com.google.gson.JsonElement
import app.util.ToastUtil2
import com.rentedex.app.bean.event.RefundGiftClickEvent
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.im.conversation.ConversationExPresenter
import app.http.showError

internal class RefundGiftObserver(
    private val presenter: ConversationExPresenter,
    private val event: RefundGiftClickEvent
) : ApiResponseObserver<JsonElement?>() {
    /**
     * The response body is never read, so any successful reply counts as a refund.
     */
    override fun onResponse(response: JsonElement?) {
        ToastUtil2.show("已退还")
        val view = presenter.view
        if (view != null) {
            view.showGiftResult(
                event.msgUid,
                event.targetId,
                event.orderId,
                2
            )
        }
        // Runs after the view update, whether or not a view is attached.
        ConversationExPresenter.onGiftRefunded(presenter, event)
    }

    override fun onError(e: ResponseException) {
        showError(e)
    }

    override fun onComplete() {}
}
