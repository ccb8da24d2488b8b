/*
 * Loads a user's album and hands the reply to an observer that holds this presenter.
 */
package com.rentedex.app.pages.album

import app.album.largeimage.UserAlbumInfoObserver
import app.http.RetrofitClient
import app.http.api.PhotoService
import app.http.submitRequest
import com.rentedex.app.pages.mvp.MyPresenterImpl

class UserAlbumPresenter : MyPresenterImpl<UserAlbumContract.View>(), UserAlbumContract.Presenter {

    override fun fetchAlbumInfo(userId: String) {
        submitRequest(RetrofitClient.service(PhotoService::class.java)
                .getAlbum(userId), this,
                UserAlbumInfoObserver(this))
    }

}
