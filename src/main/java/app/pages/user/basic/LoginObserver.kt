/*
 * Reports a login call made by the bind-mobile presenter. A non-null result goes to the view's
 * onLoginSuccess; a null result or an error only hides loading, and an error also shows its
 * message.
 */
package app.pages.user.basic

import com.rentedex.app.bean.LoginResult
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import app.http.showError
import com.rentedex.app.pages.user.basic.BindMobileNumPresenter

internal class LoginObserver(
    private val presenter: BindMobileNumPresenter
) : ApiResponseObserver<LoginResult>() {

    override fun onResponse(result: LoginResult?) {
        if (result == null) presenter.view?.hideLoading()
        else presenter.view?.onLoginSuccess(result)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        e.showError()
    }

    override fun onComplete() {}
}
