package com.rentedex.app.pages.user.album

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

/**
 * MVP pair for deleting one album photo by its id.
 */
class EditAlbumContract {

    interface View : BaseView {

        fun deletePhotoView(photoId: String)
    }

    interface Presenter : BasePresenter<View> {

        fun deletePhoto(photoId: String)
    }
}
