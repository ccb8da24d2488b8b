/*
 * Handles the response to a request made for one keyword. Loading is dismissed on both paths. Only
 * on success does the view receive updateFollowState(keyword, refresh) and FansMessageSender
 * receive the same keyword.
 */
package app.search.moments

import app.common.util.FansMessageSender
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.search.SearchUsersResultPresenter
import com.google.gson.JsonElement

class SearchUsersRequestObserver(private val presenter: SearchUsersResultPresenter,
                                 private val keyword: String,
                                 private val refresh: Boolean
) : ApiResponseObserver<JsonElement>() {

    override fun onError(e: ResponseException) {
        // On error, the follow state and the fans message are both left alone.
        presenter.view?.cancelLoading()
    }

    override fun onResponse(data: JsonElement?) {
        presenter.view?.cancelLoading()
        presenter.view?.updateFollowState(keyword, refresh)

        FansMessageSender.sendFansMessage(keyword)
    }

    override fun onComplete() {
        // Do nothing.
    }

}
