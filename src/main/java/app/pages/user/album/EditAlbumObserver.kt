package app.pages.user.album

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.google.gson.JsonElement
import com.rentedex.app.pages.user.album.EditAlbumPresenter

/**
 * 修改名字
 *
 */
class EditAlbumObserver(val presenter: EditAlbumPresenter, val newName: String) : ApiResponseObserver<JsonElement>() {

    public override fun onResponse(response: JsonElement?) {
        presenter.view?.hideLoading()
        // The name passed in is echoed back, not read from the response.
        presenter.view?.deletePhotoView(newName)
    }

    override fun onError(e: ResponseException) {
        // Errors only hide loading; onNameSaved is not called.
        presenter.view?.hideLoading()
    }

    override fun onComplete() {

    }
}
