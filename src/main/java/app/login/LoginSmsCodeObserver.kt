/*
 * The response body is ignored. Any successful reply dismisses the loading indicator and tells the
 * view the code was sent. An error only dismisses loading and shows nothing itself.
 */
package app.login

import com.rentedex.app.http.api.ApiResponseObserver
import com.google.gson.JsonElement
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.login.LoginSmsCodePresenter

/**
 * 请求短信验证码回调
 */
class LoginSmsCodeObserver(private val presenter: LoginSmsCodePresenter) : ApiResponseObserver<JsonElement>() {

    override fun onResponse(response: JsonElement?) {
        presenter.view?.cancelLoading()
        presenter.view?.onSmsCodeSent()
    }

    override fun onComplete() {
    }

    override fun onError(e: ResponseException) {
        presenter.view?.cancelLoading()
    }
}
