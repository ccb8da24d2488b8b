/*
 * Reports the result of a comment submission to the ComDetailsPresenter's view: both outcomes hide
 * the progress indicator, then success confirms the commit and failure shows the error.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.mvp.ComDetailsPresenter
import com.google.gson.JsonElement
import app.http.showError

class ComDetailsObserver(private val presenter: ComDetailsPresenter) : ApiResponseObserver<JsonElement>() {
    override fun onResponse(response: JsonElement?) {
        presenter.view?.hideProgress()
        presenter.view?.showCommitSuccess()

    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideProgress()

        showError(e)
    }

    override fun onComplete() {
    }
}
