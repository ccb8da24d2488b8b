/*
 * Finishes an edit of the user's name. On success, the newValue held locally (not the response) is
 * shown through the view with a success toast. On failure, loading is hidden and showError handles
 * the error.
 */
package app.user.profile

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.EditUserInfoPresenter
import app.http.showError

class EditUserInfoObserver(private val presenter: EditUserInfoPresenter, private val newValue: String) : ApiResponseObserver<com.google.gson.JsonElement>() {

    override fun onResponse(response: com.google.gson.JsonElement?) {
        presenter.view?.hideLoading()
        presenter.view?.showName(newValue)
        com.hjq.toast.ToastUtils.show("设置成功")
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onComplete() {

    }
}
