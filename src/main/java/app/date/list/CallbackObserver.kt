/*
 * Reports the result of a request to an optional view. Success hides loading and passes the stored
 * text and flag to onLikeChanged; failure hides loading and shows the error.
 */
package app.date.list

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.google.gson.JsonElement

class CallbackObserver(val callback: MomentItemContract.View?, val text: String, val flag: Boolean) : ApiResponseObserver<JsonElement>() {
    override fun onResponse(response: JsonElement?) {
        callback?.hideLoading()
        callback?.onLikeChanged(text, flag)
    }

    override fun onError(e: ResponseException) {
        callback?.hideLoading()
        showError(e)
    }

    override fun onComplete() {
    }

}
