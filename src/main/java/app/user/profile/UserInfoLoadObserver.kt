/*
 * Stores a freshly loaded user profile in UserInfoManager and tells the edit-profile view it
 * changed; a null body and any error are ignored without feedback.
 */
package app.user.profile

import com.rentedex.app.bean.LoginUserInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.EditUserInfoPresenter

class UserInfoLoadObserver(private val presenter: EditUserInfoPresenter) :
    ApiResponseObserver<LoginUserInfo?>() {
    override fun onResponse(loginUserInfo: LoginUserInfo?) {
        if (loginUserInfo != null) {
            // The manager is updated before the view is told, so onProfileUpdated can read the new
            // data.
            UserInfoManager.get().updateUserInfo(loginUserInfo)
            presenter.view?.onProfileUpdated()
        }
    }

    override fun onError(e: ResponseException) {}
    override fun onComplete() {}
}
