package app.date.comment

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import app.http.model.EmptyResponse
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.date.DateDetailPresenter

/**
 * On success, loading is hidden and setRefreshing gets the following flag; an error only hides
 * loading and shows the error.
 */
class DateDetailObserver2(private val presenter: DateDetailPresenter, private val following: Boolean) : ApiResponseObserver<EmptyResponse>() {

    override fun onResponse(data: EmptyResponse?) {
        presenter.view?.hideLoading()
        presenter.view?.setRefreshing(following)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onComplete() {
    }

}
