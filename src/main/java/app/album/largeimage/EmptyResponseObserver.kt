package app.album.largeimage

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import f.o.b.w

/**
 * Subscribes without reacting, so response, error and completion are all ignored.
 */
class EmptyResponseObserver: ApiResponseObserver<w>() {

    override fun onComplete() {

    }

    override fun onResponse(t: w?) {

    }

    override fun onError(e: ResponseException) {

    }

}
