/*
 * Observer for API calls whose result is not needed: completion, any JSON response and errors are
 * all ignored.
 */
package app.album.largeimage

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.google.gson.JsonElement

class EmptyResponseObserver: ApiResponseObserver<JsonElement>() {

    override fun onComplete() {

    }

    override fun onResponse(t: JsonElement?) {

    }

    override fun onError(e: ResponseException) {

    }

}
