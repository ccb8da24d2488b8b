/*
 * Handles a request's result on the task page. Success hides loading, stores the current user's id
 * through AppPrefs.setOpenNotificationTask and then reloads tasks. Failure hides loading, shows
 * the error and still reloads tasks.
 */
package app.user.profile

import com.google.gson.JsonElement
import app.http.showError
import app.prefs.AppPrefs
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.UserTaskPresenter

class UserInfoRefreshObserver(private val presenter: UserTaskPresenter) : ApiResponseObserver<JsonElement>() {
    override fun onResponse(t: JsonElement?) {
        if (presenter.getView() != null) {
            presenter.getView()!!.hideLoading()
        }
        // The id is stored only when both the cached user info and its id are non-null. Otherwise
        // the preference is left untouched, but tasks still refresh.
        val userIn = UserInfoManager.get().userInfo
        if (userIn != null) {
            val id = userIn.id
            if (id != null) {
                AppPrefs.setOpenNotificationTask(id)
            }
        }
        presenter.refreshTasks()
    }

    override fun onComplete() {}
    override fun onError(e: ResponseException) {
        if (presenter.getView() != null) {
            presenter.getView()!!.hideLoading()
        }
        showError(e)
        // Tasks are refreshed on both the success and the failure path.
        presenter.refreshTasks()
    }
}
