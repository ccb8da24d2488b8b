/*
 * Handles the logged-in user's info reply. It stores the reply in the shared UserInfoManager
 * before handing its user to the presenter's view, so the cache is already current when the view
 * renders. Errors go to the shared showError.
 */
package app.date.list

import com.rentedex.app.bean.LoginUserInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import app.http.showError
import com.rentedex.app.pages.main.FindPresenter

class FindUserInfoObserver(private val presenter: FindPresenter) : ApiResponseObserver<LoginUserInfo>() {

    override fun onResponse(info: LoginUserInfo?) {
        // A null body changes neither the cache nor the view.
        info?.let {
            UserInfoManager.get().updateUserInfo(info)
            presenter.view?.showUserInfo(it.user)
        }
    }

    override fun onError(e: ResponseException) {
        showError(e)
    }

    override fun onComplete() {
    }
}
