package com.rentedex.app.pages.album

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

/**
 * Pairs the large-image view with its presenter; photo ids travel as strings here.
 */
class LargeImageContract {

    interface View : BaseView {
        fun updateBurnedView(photoId: String)
        fun updateUnlockedPhotoView(photoId: String)
    }

    interface Presenter : BasePresenter<View> {
        fun viewPhoto(photoId: String)
        fun unlockPhoto(photoId: String)
    }
}
