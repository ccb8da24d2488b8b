/*
 * Passes the fetched gift status and the original refund event to the presenter's view, if one is
 * attached; errors go to showError.
 */
package app.conversation.gift

import com.rentedex.app.bean.GiftStateBean
import com.rentedex.app.bean.event.RefundGiftClickEvent
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.im.conversation.ConversationExPresenter
import app.http.showError

internal class GiftStateObserver(
    private val presenter: ConversationExPresenter, private val event: RefundGiftClickEvent
) : ApiResponseObserver<GiftStateBean?>() {
    override fun onResponse(bean: GiftStateBean?) {
        val view = presenter.view
        // Nothing is shown when no view is attached by the time the response arrives.
        if (view != null) {
            view.showRefundState(bean!!.status, event)
        }
    }

    override fun onError(e: ResponseException) {
        showError(e)
    }

    override fun onComplete() {}
}
