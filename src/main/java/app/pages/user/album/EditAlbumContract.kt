/*
 * The presenter takes a new album name through saveName, and the view offers onNameSaved plus the
 * loading calls from LoadingView.
 */
package app.pages.user.album

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class EditAlbumContract {
    interface Presenter : BoundPresenterHolder<View> {
        fun saveName(newName: String)
    }

    interface View : LoadingView {
        fun onNameSaved(newName: String)
    }
}
