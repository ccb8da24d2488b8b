/*
 * Ends a dislike request for a date: success hides loading and has the view remove that date by
 * userId and dateId, while failure only hides loading.
 */
package app.date.comment

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.date.UserDatesPresenter
import com.google.gson.JsonElement

class UnlikeDateObserver(
    private val presenter: UserDatesPresenter, private val dateId: String,
    private val userId: String
) : ApiResponseObserver<JsonElement>() {

    override fun onResponse(t: JsonElement?) {
        presenter.view?.hideLoading()
        presenter.view?.removeDislikeView(userId, dateId)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
    }

    override fun onComplete() {
    }
}
