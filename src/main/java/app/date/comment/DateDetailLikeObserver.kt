/*
 * Observes a request made from the date detail page. A response hides loading and passes the
 * following flag, fixed at construction, to setRefreshing. An error hides loading and shows the
 * error through showError.
 */
package app.date.comment

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.google.gson.JsonElement
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.date.DateDetailPresenter

class DateDetailLikeObserver(private val presenter: DateDetailPresenter, private val following: Boolean) : ApiResponseObserver<JsonElement>() {

    override fun onResponse(data: JsonElement?) {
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
