/*
 * Finishes a photo action request on the gallery screen. On success it stops the loading indicator
 * and unlocks the view for the photo id given at construction.
 */
package app.album.largeimage

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.album.UserAlbumGalleryPresenter
import app.pay.PxPayHandler
import com.google.gson.JsonElement

class GalleryPhotoActionObserver(private val presenter: UserAlbumGalleryPresenter, private val photoId: String) : ApiResponseObserver<JsonElement>(){
    override fun onComplete() {
    }

    override fun onResponse(t: JsonElement?) {
        presenter.view?.cancelLoading()
        presenter.view?.unlockPhotoView(photoId)
    }

    /**
     * On failure it also cancels loading, then passes the error to PxPayHandler with the view's
     * context, or null when no view is attached.
     */
    override fun onError(e: ResponseException) {
        presenter.view?.cancelLoading()
        PxPayHandler.create(presenter.view?.context, e).handle()
    }

}
