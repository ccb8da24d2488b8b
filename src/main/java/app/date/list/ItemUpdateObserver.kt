/*
 * Completes a request for one date item. Success closes the loading indicator and removes the
 * item's dislike view for itemId and itemType. Failure closes the indicator and shows the error.
 */
package app.date.list

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.main.DateListPresenter
import app.http.showError

class ItemUpdateObserver(
    private val presenter: DateListPresenter,
    private val itemId: String,
    private val itemType: String
) : ApiResponseObserver<com.google.gson.JsonElement>() {

    override fun onResponse(response: com.google.gson.JsonElement?) {
        // Closed first on both paths, so the indicator never outlives the response.
        presenter.view?.cancelLoading()
        presenter.view?.removeDislikeView(itemId, itemType)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.cancelLoading()
        e.showError()
    }

    override fun onComplete() {
    }
}
