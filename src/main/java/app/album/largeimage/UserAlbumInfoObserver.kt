/*
 * Forwards album info returned to the album screen's presenter on to its view. Null results, a
 * detached view, completion and errors all leave the screen as it is.
 */
package app.album.largeimage

import com.rentedex.app.bean.AlbumInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.album.UserAlbumPresenter

class UserAlbumInfoObserver(val presenter: UserAlbumPresenter) :ApiResponseObserver<AlbumInfo>(){

    override fun onComplete() {
    }

    override fun onResponse(t: AlbumInfo?) {
        if (t != null) {
            presenter.view?.updateAlbumView(t)
        }
    }

    override fun onError(e: ResponseException) {
    }

}
