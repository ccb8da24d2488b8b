/*
 * Hands the id returned from publishing a comment to the ComPubPresenter's view; both outcomes
 * hide the loading state, and a failure shows the error.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.mvp.ComPubPresenter
import app.http.showError

class ComPubObserver(private val presenter: ComPubPresenter) : ApiResponseObserver<Int>() {
    override fun onResponse(response: Int?) {
        presenter.view?.hideLoading()
        presenter.view?.showPublishedId(response!!)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onComplete() {
    }
}
