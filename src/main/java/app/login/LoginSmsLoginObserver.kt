/*
 * Works like the password login observer, but for SMS-code login. A non-null result with an
 * attached view goes to onLoginResult and posts no dismiss event. Every other outcome, errors
 * included, posts DismissMobileLoginProgressEvent, and errors are also shown.
 */
package app.login

import com.rentedex.app.bean.LoginResult
import com.rentedex.app.bean.event.DismissMobileLoginProgressEvent
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.login.LoginSmsCodePresenter
import app.http.showError
import org.greenrobot.eventbus.EventBus

/**
 * 验证码登录回调
 */
class LoginSmsLoginObserver(private val presenter: LoginSmsCodePresenter) : ApiResponseObserver<LoginResult?>() {

    override fun onResponse(result: LoginResult?) {
        if (null != result) {
            val view = presenter.view
            if (view != null) {
                view.onLoginResult(result)
                return
            }
        }
        EventBus.getDefault().post(DismissMobileLoginProgressEvent())
    }

    override fun onComplete() {
    }

    override fun onError(e: ResponseException) {
        EventBus.getDefault().post(DismissMobileLoginProgressEvent())
        e.showError()
    }
}
