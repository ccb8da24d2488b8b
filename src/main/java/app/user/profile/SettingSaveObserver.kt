/*
 * Finishes a settings save by hiding the presenter view's loader and toasting success, or by
 * showing the error; unlike ProfileSaveObserver it does not reload the user afterwards.
 */
package app.user.profile

import com.google.gson.JsonElement
import app.util.ToastUtil2
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.EditUserInfoPresenter

class SettingSaveObserver(private val presenter: EditUserInfoPresenter) :
    ApiResponseObserver<JsonElement>() {
    override fun onResponse(response: JsonElement?) {
        presenter.view?.hideLoading()
        ToastUtil2.show("设置成功")
    }

    override fun onComplete() {}
    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        app.http.showError(e)
    }
}
