/*
 * Handles the reply to a login request made by LoginMobilePresenter. On success it hides loading
 * and passes a non-null result to the view. On error it shows the error. For code 2100 it also
 * opens the bind-mobile screen using the login type, account and secret kept from the request.
 */
package app.login

import android.content.Context
import app.http.showError
import app.launch.Navigator
import com.rentedex.app.bean.LoginResult
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.login.LoginMobilePresenter

class MobileLoginObserver(
    private val presenter: LoginMobilePresenter,
    private val loginType: Int,
    private val account: String,
    private val secret: String
) : ApiResponseObserver<LoginResult>() {
    override fun onComplete() {}

    override fun onResponse(result: LoginResult?) {
        presenter.view?.hideLoading()
        if (result != null) {
            presenter.view?.onLoginResult(result)
        }
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
        // 2100: the third-party account must first be bound to a mobile number
        if (e.code == 2100) {
            // Without an attached view there is no context, so the bind screen is skipped,
            // although the error has already been shown.
            presenter.view?.context?.let { context: Context ->
                Navigator.startBindMobile(context, loginType, account, secret)
            }
        }
    }
}
