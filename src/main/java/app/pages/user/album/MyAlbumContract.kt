/*
 * Declares the album screen's view and presenter roles. The presenter fetches album info and
 * uploads one or more image Uris, and the view shows results and loading state.
 */
package app.pages.user.album

import android.net.Uri
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.AlbumInfo

class MyAlbumContract {

    interface View : LoadingView {
        fun showAlbumInfo(result: AlbumInfo)

        fun addImage(uri: Uri, type: Int, price: Int)

        fun onImagesUploaded()
    }

    interface Presenter : BoundPresenterHolder<View> {
        fun fetchAlbumInfo()

        /**
         * When callers omit price, it defaults to 0.
         */
        fun uploadImage(uri: Uri, type: Int, price: Int = 0)

        fun uploadImages(uri: List<Uri>, type: Int, price: Int = 0)
    }
}
