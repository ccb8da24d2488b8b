/*
 * Receives a page of sub-comments. A refresh or a non-empty page goes to showComments, while an
 * empty later page or an error rolls back the presenter's page memo with restoreStatus.
 * finishLoading is called on the view after both a response and an error.
 */
package app.date.comment

import com.rentedex.app.bean.DateComment
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.date.DateSubCommentPresenter

class SubCommentListObserver(private val presenter: DateSubCommentPresenter, private val refresh: Boolean) : ApiResponseObserver<List<DateComment>>() {

    override fun onResponse(data: List<DateComment>?) {
        val size = data?.size ?: 0
        // For example, a later page with zero items leaves the shown list untouched and restores
        // the memo instead.
        if (refresh || size != 0) {
            presenter.view?.showComments(data, refresh)
        } else {
            presenter.getPageMemo().restoreStatus()
        }
        presenter.view?.finishLoading()
    }

    override fun onError(e: ResponseException) {
        presenter.getPageMemo().restoreStatus()
        presenter.view?.finishLoading()
    }

    override fun onComplete() {
    }

}
