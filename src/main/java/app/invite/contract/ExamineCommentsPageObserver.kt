/*
 * Feeds a comment-list request's outcome into ExaminePresenter's view, hiding loading on both
 * success and failure. Comments are shown only when the list has items. An empty result may show
 * the empty view depending on showEmptyState. Failures show a server error and call onError. In
 * both cases pageMemo.restoreStatus is called.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.CommentListBean
import com.rentedex.app.invite.mvp.ExaminePresenter

class ExamineCommentsPageObserver(
    val presenter: ExaminePresenter,
    val showEmptyState: Boolean
) :
    ApiResponseObserver<List<CommentListBean>>() {


    override fun onError(e: ResponseException) {
        presenter.pageMemo.restoreStatus()
        presenter.view?.hideLoading()
        presenter.view?.showServerError()
        presenter.view?.onError()
    }

    override fun onComplete() {
    }

    override fun onResponse(bean: List<CommentListBean>?) {
        presenter.view?.hideLoading()
        // A null bean gives size 0, so !! on the next line is reached only with a non-null list.
        if ((bean?.size ?: 0) > 0) {
            presenter.view?.showComments(bean!!)
        } else {
            if (this.showEmptyState) {
                presenter.view?.showEmpty()
            }
            presenter.pageMemo.restoreStatus()
        }
    }

}
