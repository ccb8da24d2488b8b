/*
 * Presenter for the album gallery screen. It loads a user's album and unlocks photos, passing each
 * reply to an observer that holds this presenter. It also cancels its pending requests when
 * detached.
 */
package com.rentedex.app.pages.album

import app.album.largeimage.GalleryAlbumInfoObserver
import app.album.largeimage.GalleryPhotoActionObserver
import app.http.RequestManager
import app.http.RetrofitClient
import app.http.api.PhotoService
import app.http.submitRequest
import com.rentedex.app.pages.mvp.MyPresenterImpl

class UserAlbumGalleryPresenter : MyPresenterImpl<UserAlbumGalleryContract.View>(),
        UserAlbumGalleryContract.Presenter {
    override fun unlockPhoto(photoId: String) {
        submitRequest(RetrofitClient.service(PhotoService::class.java).unlockPhoto(photoId), this,
                GalleryPhotoActionObserver(this, photoId))
        // Loading is shown once the unlock call is submitted.
        view?.showLoading()
    }

    override fun detachPresenter() {
        // Requests were submitted with this presenter as their owner, so this cancels them before
        // the parent detach runs.
        RequestManager.getInstance().cancel(this)
        super.detachPresenter()
    }

    override fun fetchAlbumPhotos(userId: String) {
        submitRequest(RetrofitClient.service(PhotoService::class.java).getAlbum(userId), this,
                GalleryAlbumInfoObserver(this))
    }
}
