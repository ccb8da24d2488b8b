/*
 * Uses the fetched token to start the verify-code request through the presenter. A null token or
 * an error only hides loading and shows no message.
 */
package app.login


import com.rentedex.app.pages.login.RealPersonPresenter
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException

class RealPersonTokenObserver(private val presenter: RealPersonPresenter) : ApiResponseObserver<String?>() {

    override fun onResponse(result: String?) {
        if (result != null) {
            presenter.requestVerifyCode(result)
        } else {
            presenter.view?.hideLoading()
        }
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
    }

    override fun onComplete() {
    }

}
