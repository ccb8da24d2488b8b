/*
 * Handles the result of a like action on the home recommend screen. On success or failure it first
 * hides the presenter view's loading indicator, then either reports the like change or shows the
 * error.
 */
package app.date.list

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.main.HomeRecommendPresenter
import com.google.gson.JsonElement
import app.http.showError

class ActionResponseObserver(
        private val presenter: HomeRecommendPresenter,
        private val keyword: String,
        private val refresh: Boolean): ApiResponseObserver<JsonElement>() {

    override fun onResponse(response: JsonElement?) {
        // 取消Loading
        presenter.view?.hideLoading()
        // 更新点赞状态
        presenter.view?.onLikeChanged(keyword, refresh)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onComplete() {
    }

}
