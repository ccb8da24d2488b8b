/*
 * Handles the response to a reward-claim request for UserTaskPresenter. Success hides loading,
 * shows a claimed toast and reloads tasks through refreshTasks; failure hides loading and shows
 * the error.
 */
package app.user.profile

import com.google.gson.JsonElement
import app.http.showError
import app.util.ToastUtil2
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.UserTaskPresenter

class ClaimRewardObserver(private val presenter: UserTaskPresenter) : ApiResponseObserver<JsonElement>() {
    /**
     * The body t is ignored; the arrival of a response alone counts as success.
     */
    override fun onResponse(t: JsonElement?) {
        if (presenter.getView() != null) {
            presenter.getView()!!.hideLoading()
        }
        ToastUtil2.show("已领取")
        presenter.refreshTasks()
    }

    override fun onComplete() {}
    override fun onError(e: ResponseException) {
        if (presenter.getView() != null) {
            presenter.getView()!!.hideLoading()
        }
        showError(e)
    }
}
