package app.moments.ui

import app.http.showError
import app.http.model.EmptyResponse
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.MomentDetailPresenter

class MomentDetailActionObserver(private val presenter: MomentDetailPresenter, private val refresh: Boolean) : ApiResponseObserver<EmptyResponse>() {
    override fun onResponse(response: EmptyResponse?) {
        // Both outcomes dismiss loading first; success then passes on the constructor's refresh
        // flag, while errors go to showError.
        presenter.view?.dismissLoading()
        presenter.view?.setLoading(refresh)
    }

    override fun onComplete() {
    }

    override fun onError(e: ResponseException) {
        presenter.view?.dismissLoading()
        showError(e)
    }
}
