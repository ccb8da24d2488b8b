/*
 * Applies the result of posting a comment through the presenter's view. It hides loading, shows
 * the returned comment when the body is non-null, toasts a success notice and then calls the
 * view's follow-up hooks, ending with onCommentSubmitted. Errors hide loading and are shown.
 */
package app.moments.ui

import app.http.showError
import com.rentedex.app.bean.MomentComment
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.MomentDetailPresenter

class SubmitCommentObserver(val presenter: MomentDetailPresenter) :
    ApiResponseObserver<MomentComment>() {
    override fun onResponse(comment: MomentComment?) {
        presenter.view?.hideLoading()
        if (comment != null) {
            presenter.view?.showComment(comment)
        }
        // The toast and the view hooks run even when the body is null.
        com.hjq.toast.ToastUtils.show("评论成功")
        presenter.view?.onError()
        presenter.view?.onCommentSubmitted()
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onComplete() {}

}
