/*
 * The presenter fetches album info and uploads one or several image Uris with a type and a price
 * that defaults to 0. The view receives the album, each added image and refresh calls.
 */
package com.rentedex.app.pages.user.album

import android.net.Uri
import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.AlbumInfo

class MyAlbumContract {

    interface View : BaseView {

        fun updateAlbumView(album: AlbumInfo)

        fun addImageView(uri: Uri, type: Int, price: Int)

        fun refreshImageViews()
    }

    interface Presenter : BasePresenter<View> {

        fun fetchAlbumInfo()

        fun uploadImage(uri: Uri, type: Int, price: Int = 0)

        fun uploadImages(uri: List<Uri>, type: Int, price: Int = 0)
    }
}
