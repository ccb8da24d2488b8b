/*
 * Presenter for the large-photo screen that sends photo requests through the shared Retrofit
 * client and passes each reply to an observer. Both methods pass the presenter itself to
 * submitRequest alongside the call, so requests are tied to this presenter's lifetime.
 */
package com.rentedex.app.pages.album

import app.album.largeimage.EmptyResponseObserver
import app.album.largeimage.LargeImageRequestObserver
import app.http.RetrofitClient
import app.http.api.PhotoService
import app.http.submitRequest
import com.rentedex.app.pages.mvp.MyPresenterImpl

class LargeImagePresenter : MyPresenterImpl<LargeImageContract.View>(), LargeImageContract.Presenter {

    /**
     * Sends the unlock call, then shows loading right away without waiting for the reply. The
     * observer gets both this presenter and the photo id to handle the result.
     */
    override fun unlockPhoto(photoId: String) {
        submitRequest(RetrofitClient.service(PhotoService::class.java).unlockPhoto(photoId), this,
                LargeImageRequestObserver(this, photoId))
        view?.showLoading()
    }

    override fun viewPhoto(photoId: String) {
        // Fetches the photo detail, but the observer is built without this presenter or the id, so
        // nothing here passes the detail back to the view.
        submitRequest(RetrofitClient.service(PhotoService::class.java).getPhotoDetail(photoId), this, EmptyResponseObserver())
    }

}
