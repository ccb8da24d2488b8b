/*
 * A non-null result with an attached view goes to navToLoginNext without posting the dismiss
 * event. A null result, a detached view, or any error posts DismissMobileLoginProgressEvent
 * instead. Errors are also displayed through showError.
 */
package app.login

import com.rentedex.app.bean.LoginResult
import com.rentedex.app.bean.event.DismissMobileLoginProgressEvent
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.login.LoginPasswordPresenter
import app.http.showError
import org.greenrobot.eventbus.EventBus

/**
 * 密码登录请求观察者，关闭进度条对话框通过事件通知界面
 */
class LoginPasswordObserver(private val presenter: LoginPasswordPresenter) : ApiResponseObserver<LoginResult?>() {

    override fun onResponse(result: LoginResult?) {
        if (null != result) {
            val view = presenter.view
            if (view != null) {
                view.navToLoginNext(result)
                // Returning here skips the dismiss event, so closing the progress dialog is left
                // to whatever navToLoginNext leads to.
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
