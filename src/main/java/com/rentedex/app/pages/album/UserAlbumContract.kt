/*
 * Declares the album screen's MVP pair: a presenter that fetches album info for a user id, and a
 * view that receives an AlbumInfo through updateAlbumView.
 */
package com.rentedex.app.pages.album

import android.net.Uri
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.AlbumInfo

class UserAlbumContract {

    interface View : LoadingView {

        fun updateAlbumView(album: AlbumInfo)
    }

    interface Presenter : BoundPresenterHolder<View> {

        fun fetchAlbumInfo(userId: String)
    }

}
