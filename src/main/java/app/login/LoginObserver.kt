/*
 * Handles the login API reply for LoginPresenter. Success and error both dismiss the loading
 * indicator first. A non-null result then goes to the view, while an error is displayed.
 */
package app.login

import com.rentedex.app.bean.LoginResult
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.login.LoginPresenter
import app.http.showError
import app.launch.Navigator

class LoginObserver(private val presenter: LoginPresenter, private val loginType: Int, private val account: String, private val secret: String) : ApiResponseObserver<LoginResult?>() {

    override fun onResponse(result: LoginResult?) {
        presenter.view?.cancelLoading()
        if (null != result) presenter.view?.onLoginSuccess(result)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.cancelLoading()
        e.showError()
        // When the error code is 2100, the login type, account and secret from the constructor are
        // used to open the bind-mobile screen.
        if (e.code == 2100) {
            presenter.view?.context?.apply {
                Navigator.startBindMobile(this, loginType, account, secret)
            }
        }
}

    override fun onComplete() {
    }
}
