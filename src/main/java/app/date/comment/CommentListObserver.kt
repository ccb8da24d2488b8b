/*
 * Receives one page of comments for the presenter; append is false for the first page and true for
 * later pages.
 */
package app.date.comment

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.bean.DateComment
import com.rentedex.app.pages.date.DateDetailPresenter

class CommentListObserver(private val presenter: DateDetailPresenter, private val append: Boolean): ApiResponseObserver<MutableList<DateComment>>() {
    override fun onResponse(t: MutableList<DateComment>?) {
        // Only an empty first page restores pageMemo; an empty or null later page still goes to
        // showComments with append true.
        if (!append && (t == null || t.isEmpty())) {
            // 第一页没有数据
            presenter.pageMemo.restoreStatus()
        } else {
            presenter.view?.showComments(t, append)
        }

        // Runs on every response, as in onError, so comment loading always ends.
        presenter.view?.finishLoadingComments()
    }

    override fun onComplete() {

    }

    override fun onError(e: ResponseException) {
        presenter.pageMemo.restoreStatus()
        presenter.view?.finishLoadingComments()
    }
}
