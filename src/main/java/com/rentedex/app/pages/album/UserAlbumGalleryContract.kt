/*
 * Declares the gallery's MVP pair: the presenter fetches album photos and unlocks one by id. The
 * view takes a possibly null AlbumInfo, an unlocked photo id, or a call to navToRechargePxb.
 */
package com.rentedex.app.pages.album

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.AlbumInfo

class UserAlbumGalleryContract {

    interface View : LoadingView {

        fun updateAlbumView(album: AlbumInfo?)

        fun unlockPhotoView(photoId: String)

        fun navToRechargePxb()
    }

    interface Presenter : BoundPresenterHolder<View> {

        fun fetchAlbumPhotos(userId: String)

        fun unlockPhoto(photoId: String)
    }
}
