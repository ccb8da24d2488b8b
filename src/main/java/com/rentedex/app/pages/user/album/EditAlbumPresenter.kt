/*
 * Deletes an album photo on the server, passing the photo id to the observer that handles the
 * result.
 */
package com.rentedex.app.pages.user.album

import app.http.RetrofitClient
import com.rentedex.app.http.service.AlbumService
import app.http.autoDisposeSubscribe
import com.rentedex.app.pages.mvp.MyPresenterImpl
import app.pages.user.album.EditAlbumObserver

class EditAlbumPresenter : MyPresenterImpl<EditAlbumContract.View>(), EditAlbumContract.Presenter {

    override fun deletePhoto(photoId: String) {
        RetrofitClient.service(AlbumService::class.java).deletePhoto(photoId)
                .autoDisposeSubscribe(viewScopeProvider, EditAlbumObserver(this, photoId))
        // Loading is shown only after the request has been subscribed.
        view?.showLoading()
    }

}
