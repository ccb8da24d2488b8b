/*
 * Turns the verification answer into a flag and a message for the presenter; a null result counts
 * as failure. Request errors skip onVerifyResult and only hide loading and show the error.
 */
package app.login


import com.rentedex.app.pages.login.RealPersonPresenter
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import app.http.showError

class RealPersonResultObserver(private val presenter: RealPersonPresenter) : ApiResponseObserver<Boolean?>() {

    override fun onResponse(result: Boolean?) {
        val isOk = result ?: false
        val message = if (isOk) "认证成功" else "认证失败"
        presenter.onVerifyResult(isOk, message)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onComplete() {

    }

}
