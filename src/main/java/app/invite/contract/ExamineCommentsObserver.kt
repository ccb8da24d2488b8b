/*
 * Receives comment pages for ExaminePresenter's view. A non-empty list is shown as comments. An
 * empty or null list shows the empty view only if showEmptyState is true. Errors show the
 * server-error state and call onError. Both empty and failed results restore pageMemo's status.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.CommentListBean
import com.rentedex.app.invite.mvp.ExaminePresenter

class ExamineCommentsObserver(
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
        // The Elvis operator turns null into 0 here, so null and empty lists take the same branch.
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
