/*
 * Declares a presenter that deletes a photo by id and a loading view that is called back with that
 * id.
 */
package com.rentedex.app.pages.user.album

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class EditAlbumContract {

    interface View : LoadingView {

        fun deletePhotoView(photoId: String)
    }

    interface Presenter : BoundPresenterHolder<View> {

        fun deletePhoto(photoId: String)
    }
}
