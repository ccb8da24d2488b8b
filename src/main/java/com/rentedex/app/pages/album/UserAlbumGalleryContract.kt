package com.rentedex.app.pages.album

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.AlbumInfo

class UserAlbumGalleryContract {

    interface View : BaseView {

        fun updateAlbumView(album: AlbumInfo?)

        fun unlockPhotoView(photoId: String)

        fun navToRechargePxb()
    }

    interface Presenter : BasePresenter<View> {

        fun fetchAlbumPhotos(userId: String)

        fun unlockPhoto(photoId: String)
    }
}
