package app.user.profile

import app.http.model.EmptyResponse
import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException

class SignObserver(private val presenter: SignPresenter) : ApiResponseObserver<EmptyResponse?>() {
    override fun onResponse(response: EmptyResponse?) {
        presenter.view?.hideLoading()
        presenter.view?.onSignInfoLoaded()
    }

    override fun onComplete() {}
    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
        if (e.code == 2099) {
            presenter.view?.onSignInfoLoaded()
        }
    }
}
