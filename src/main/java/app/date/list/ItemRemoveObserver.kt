/*
 * Completes a request for one date item. On success the loading indicator closes and the view
 * removes the item matching itemId and itemType through removeDateViewInBlacklist.
 */
package app.date.list

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.main.DateListPresenter

class ItemRemoveObserver(
    private val presenter: DateListPresenter,
    private val itemId: String,
    private val itemType: String
) : ApiResponseObserver<com.google.gson.JsonElement>() {

    override fun onResponse(response: com.google.gson.JsonElement?) {
        presenter.view?.cancelLoading()
        presenter.view?.removeDateViewInBlacklist(itemId, itemType)
    }

    override fun onError(e: ResponseException) {
        // Unlike ItemUpdateObserver, a failure here shows no error, only closes the indicator.
        presenter.view?.cancelLoading()
    }

    override fun onComplete() {
    }
}
