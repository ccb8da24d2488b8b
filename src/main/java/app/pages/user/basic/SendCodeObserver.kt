package app.pages.user.basic

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.http.showError
import f.o.b.w

internal class SendCodeObserver(
    private val presenter: BindMobileNumPresenter
) : ApiResponseObserver<w>() {

    /**
     * Loading is hidden on both paths; the response body is never read, only its arrival matters.
     */
    override fun onResponse(result: w?) {
        presenter.view?.hideLoading()
        presenter.view?.onBindSuccess()
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        e.showError()
    }

    override fun onComplete() {}
}
