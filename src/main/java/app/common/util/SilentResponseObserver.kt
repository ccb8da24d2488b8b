/*
 * Response observer whose callbacks are all empty, so the JSON result, the completion and any
 * ResponseException are discarded.
 */
package app.common.util

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException

class SilentResponseObserver : ApiResponseObserver<com.google.gson.JsonElement>() {
    override fun onResponse(response: com.google.gson.JsonElement?) {
    }

    override fun onComplete() {
    }

    override fun onError(e: ResponseException) {
    }
}
