/*
 * Handles the reply to a request made from the large image screen. On success it cancels loading
 * and tells the view to show the photo with the stored id as unlocked.
 */
package app.album.largeimage

import app.pay.PxPayHandler
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.album.LargeImagePresenter
import com.google.gson.JsonElement

class LargeImageRequestObserver(private val presenter: LargeImagePresenter,photoId:String) :  ApiResponseObserver<JsonElement>() {

    private val photoId:String = photoId
    override fun onComplete() {

    }

    override fun onResponse(t: JsonElement?) {

        presenter.view?.cancelLoading()
        presenter.view?.updateUnlockedPhotoView(photoId)
    }

    /**
     * Errors also cancel loading before PxPayHandler handles the exception, using the view's
     * context, or null when no view is attached.
     */
    override fun onError(e: ResponseException) {
        presenter.view?.cancelLoading()
        PxPayHandler.create(presenter.view?.context, e).handle()
    }

}
