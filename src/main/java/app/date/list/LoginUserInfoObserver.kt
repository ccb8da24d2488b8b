/*
 * Handles the login user info answer for MePresenter. A non-null answer hides loading, is saved in
 * UserInfoManager and is shown on the view. An error only hides loading and shows the message.
 */
package app.date.list

import com.rentedex.app.pages.main.MePresenter
import com.rentedex.app.bean.LoginUserInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import app.http.showError

class LoginUserInfoObserver(private val presenter: MePresenter) :
        ApiResponseObserver<LoginUserInfo>() {

    override fun onResponse(response: LoginUserInfo?) {
        // A null body returns here before hideLoading, so the loading indicator stays visible.
        if (response == null)
            return
        val view = presenter.view
        view?.hideLoading()
        UserInfoManager.get().updateUserInfo(response)
        presenter.view?.showUserInfo(response)
    }

    override fun onComplete() {}

    /**
     * The cached user info stays shown, and the error is told.
     */
    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }
}
