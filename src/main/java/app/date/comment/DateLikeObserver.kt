package app.date.comment

import com.rentedex.app.http.api.ApiResponseObserver
import com.google.gson.JsonElement
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.date.UserDatesPresenter

/**
 * On success the date's like state in the list becomes like; errors only hide loading.
 */
class DateLikeObserver(
    private val presenter: UserDatesPresenter, private val dateId: String,
    private val like: Boolean
) : ApiResponseObserver<JsonElement>() {
    override fun onResponse(t: JsonElement?) {
        presenter.view?.hideLoading()
        presenter.view?.updateDateLikeView(dateId, like)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
    }

    override fun onComplete() {
    }
}
