/*
 * Pairs the large-image view's per-photo update callbacks with the presenter's viewPhoto and
 * unlockPhoto actions, each keyed by photo id.
 */
package com.rentedex.app.pages.album

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class LargeImageContract {

    interface View : LoadingView {
        fun updateBurnedView(photoId: String)
        fun updateUnlockedPhotoView(photoId: String)
    }

    interface Presenter : BoundPresenterHolder<View> {
        fun viewPhoto(photoId: String)
        fun unlockPhoto(photoId: String)
    }
}
