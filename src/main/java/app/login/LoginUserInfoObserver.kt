/*
 * Final step of invite-code binding: stores the fetched user info and ends the flow. The view is
 * reached through the InviteCodeBindObserver's presenter. onLoginFinished runs on both success and
 * error, so the flow ends either way.
 */
package app.login

import com.rentedex.app.bean.LoginUserInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import app.http.showError

internal class LoginUserInfoObserver(private val listener: InviteCodeBindObserver) : ApiResponseObserver<LoginUserInfo>() {

    override fun onError(e: ResponseException) {
        listener.presenter.view?.hideLoading()
        showError(e)
        listener.presenter.view?.onLoginFinished()
    }

    override fun onResponse(info: LoginUserInfo?) {
        // The info is stored before the view hides loading and is told that login finished.
        UserInfoManager.get().updateUserInfo(info)
        listener.presenter.view?.hideLoading()
        listener.presenter.view?.onLoginFinished()
    }

    override fun onComplete() {

    }

}
