/*
 * Sends album info fetched for the gallery screen to the presenter's view, and ignores completion
 * and errors.
 */
package app.album.largeimage

import com.rentedex.app.bean.AlbumInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.album.UserAlbumGalleryPresenter

class GalleryAlbumInfoObserver(val presenter: UserAlbumGalleryPresenter) : ApiResponseObserver<AlbumInfo>(){

    override fun onComplete() {
    }

    override fun onResponse(t: AlbumInfo?) {
        // A null body or a detached view leaves the screen as it is.
        if (t != null) {
            presenter.view?.updateAlbumView(t)
        }
    }

    override fun onError(e: ResponseException) {
    }

}
