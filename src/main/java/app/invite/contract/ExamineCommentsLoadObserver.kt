/*
 * Handles a comment-list response for ExaminePresenter. Loading is hidden first; a non-empty list
 * is passed to showComments, and otherwise the empty state is shown only when showEmptyState is
 * set. Both an empty result and an error call pageMemo.restoreStatus on the presenter.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.CommentListBean
import com.rentedex.app.invite.mvp.ExaminePresenter

class ExamineCommentsLoadObserver(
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
        // A null list counts as size 0, so the !! below only runs on a non-null, non-empty list.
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
