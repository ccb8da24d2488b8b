/*
 * Handles the launch-time user info request. A response with a user shows that user; otherwise the
 * view drops its progress and navigates to login. On error it falls back to locally stored info.
 */
package app.launch

import com.rentedex.app.bean.LoginUserInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.LaunchPresenter

class LaunchUserInfoObserver(val presenter : LaunchPresenter) : ApiResponseObserver<LoginUserInfo>() {
    override fun onComplete() {

    }

    override fun onResponse(info: LoginUserInfo?) {
        // A null response and a response whose user is null are both treated as logged out.
        if (info?.user == null) {
            presenter.view?.dismissProgress()
            presenter.view?.navigateToLogin()
        } else {
            presenter.view?.showUserInfo(info.user)
        }
    }

    override fun onError(e: ResponseException) {
        // 请求失败，尝试取到本地的信息
        // 要是还是登录失败
        val userInfo = UserInfoManager.get().getUserInfo(false)
        if (null == userInfo) {
            presenter.view?.dismissProgress()
            presenter.view?.navigateToLogin()
        } else {
            presenter.view?.showUserInfo(userInfo)
        }

    }
}
