/*
 * Handles the reply to a like or unlike request. The presenter's view, when there is one, stops
 * its loading indicator, and on success it gets the new like state for dateId.
 */
package app.date.list

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.main.DateItemContract
import com.google.gson.JsonElement

class LikeResponseObserver constructor(
    private val presenter: DateItemContract.Presenter<*>,
    private val dateId: String,
    private val liked: Boolean
) : ApiResponseObserver<JsonElement>() {

    override fun onResponse(response: JsonElement?) {
        (presenter.view as DateItemContract.DateItemView?)?.cancelLoading()

        (presenter.view as DateItemContract.DateItemView?)?.onLikeChanged(dateId, liked)
    }

    /**
     * On error only loading stops, so the view's like state stays as it was.
     */
    override fun onError(e: ResponseException) {
        (presenter.view as DateItemContract.DateItemView?)?.cancelLoading()
    }

    override fun onComplete() {}

}
