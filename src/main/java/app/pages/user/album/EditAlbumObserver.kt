package app.pages.user.album

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.google.gson.JsonElement
import com.rentedex.app.pages.user.album.EditAlbumPresenter

/**
 * 修改名字
 *
 */
class EditAlbumObserver(val presenter: EditAlbumPresenter, val photoId: String) : ApiResponseObserver<JsonElement>() {

    public override fun onResponse(response: JsonElement?) {
        presenter.view?.hideLoading()
        // The photo id passed in is echoed back, not read from the response.
        presenter.view?.deletePhotoView(photoId)
    }

    override fun onError(e: ResponseException) {
        // Errors only hide loading; deletePhotoView is not called.
        presenter.view?.hideLoading()
    }

    override fun onComplete() {

    }
}
