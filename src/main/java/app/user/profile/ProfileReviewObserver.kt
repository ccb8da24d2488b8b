/*
 * Reports the outcome of a review submitted from the profile page: a fixed success toast on
 * success, or the shared showError handling on failure.
 */
package app.user.profile

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.UserProfilePresenter
import app.http.showError

class ProfileReviewObserver(private val presenter: UserProfilePresenter) : ApiResponseObserver<com.google.gson.JsonElement>() {

    /**
     * The response body is ignored. Success and error both call view.hideLoading().
     */
    override fun onResponse(response: com.google.gson.JsonElement?) {
        presenter.view?.hideLoading()
        // The toast is the only feedback on success, and no view state is refreshed.
        com.hjq.toast.ToastUtils.show("评价成功")
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onComplete() {

    }
}
