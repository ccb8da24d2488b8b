/*
 * Forwards a fetched album-info result to the presenter's view. Null results, errors and
 * completion are ignored, so a failed fetch leaves the view unchanged.
 */
package app.pages.user.album

import com.rentedex.app.bean.AlbumInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.album.MyAlbumPresenter

internal class AlbumInfoObserver(
    private val presenter: MyAlbumPresenter
) : ApiResponseObserver<AlbumInfo>() {

    override fun onResponse(result: AlbumInfo?) {
        if (result != null) {
            // The safe call skips the update when no view is attached to the presenter.
            presenter.view?.showAlbumInfo(result)
        }
    }

    override fun onError(e: ResponseException) {}

    override fun onComplete() {}
}
