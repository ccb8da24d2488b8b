/*
 * Finishes a mobile login by receiving the user info. A non-null profile with an attached view
 * goes to onUserInfoBound along with the login result. Every other outcome calls
 * UserInfoManager.clear(). Errors are shown to the user; a missing profile or view instead
 * produces a toast.
 */
package app.login

import com.rentedex.app.bean.LoginResult
import com.rentedex.app.bean.LoginUserInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.login.LoginMobilePresenter
import app.http.showError
import app.util.ToastUtil2

class MobileUserInfoObserver(
    private val presenter: LoginMobilePresenter,
    private val loginResult: LoginResult
) : ApiResponseObserver<LoginUserInfo>() {
    override fun onComplete() {}

    override fun onError(e: ResponseException) {
        UserInfoManager.clear()
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onResponse(info: LoginUserInfo?) {
        presenter.view?.hideLoading()
        if (info != null) {
            val view = presenter.view
            if (view != null) {
                view.onUserInfoBound(loginResult, info)
                // Returning here skips the clear-and-toast path that follows.
                return
            }
        }
        UserInfoManager.clear()
        ToastUtil2.show("获取用户信息失败")
    }
}
