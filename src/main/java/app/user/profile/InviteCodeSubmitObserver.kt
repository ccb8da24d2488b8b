/*
 * Handles the reply to a request sent through SetGenderPresenter. Either way it first hides the
 * loading indicator. On success it asks UserInfoManager to refresh the user info and then notifies
 * the view. On failure it shows the error.
 */
package app.user.profile

import app.http.showError
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.SetGenderPresenter
import com.google.gson.JsonElement

class InviteCodeSubmitObserver(private val presenter: SetGenderPresenter) : ApiResponseObserver<JsonElement>() {

    override fun onError(e: ResponseException) {
        presenter.view?.cancelLoading()
        e.showError()
    }

    override fun onComplete() {

    }

    override fun onResponse(t: JsonElement?) {
        presenter.view?.cancelLoading()
        // The view is told only after the refresh call. Each view call is null-safe, so a detached
        // view simply gets nothing.
        UserInfoManager.get().updateUserInfo()
        presenter.view?.onUserInfoUpdated()
    }
}
