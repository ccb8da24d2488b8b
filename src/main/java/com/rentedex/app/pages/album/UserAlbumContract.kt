package com.rentedex.app.pages.album

import android.net.Uri
import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.AlbumInfo

class UserAlbumContract {

    interface View : BaseView {

        fun updateAlbumView(album: AlbumInfo)

        fun addImageView(imgUri: Uri, type: Int, price: Int)
    }

    interface Presenter : BasePresenter<View> {

        fun fetchAlbumInfo(userId: String)

        fun uploadImage(imgUri: Uri, type: Int, price: Int = 0)
    }

}
