/*
 * Handles the reset-password response for ResetPasswordPresenter. Success hides loading and then
 * calls onResetSuccess; failure hides loading and shows the error.
 */
package app.user.profile

import com.google.gson.JsonElement
import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.ResetPasswordPresenter

class ResetPasswordObserver(private val presenter: ResetPasswordPresenter) : ApiResponseObserver<JsonElement>() {
    /**
     * getView() is checked again before each call, so a view that is detached in between is
     * skipped instead of dereferenced.
     */
    override fun onResponse(empty: JsonElement?) {
        if (presenter.getView() != null) {
            presenter.getView()!!.hideLoading()
        }
        if (presenter.getView() != null) {
            presenter.getView()!!.onResetSuccess()
        }
    }

    override fun onComplete() {}
    override fun onError(e: ResponseException) {
        if (presenter.getView() != null) {
            presenter.getView()!!.hideLoading()
        }
        showError(e)
    }
}
