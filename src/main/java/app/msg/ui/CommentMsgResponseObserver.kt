/*
 * Passes the result of one comment request to CommentMsgPresenter's view. isRefresh tells a reload
 * apart from a next-page load.
 */
package app.msg.ui

import com.rentedex.app.bean.msg.CommentMsg
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.msg.CommentMsgPresenter

class CommentMsgResponseObserver(private val presenter: CommentMsgPresenter, private val isRefresh: Boolean) : ApiResponseObserver<MutableList<CommentMsg>?>() {

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        presenter.pageMemo.restoreStatus()
        presenter.view?.showError(e.msg)
    }

    override fun onComplete() {

    }

    override fun onResponse(list: MutableList<CommentMsg>?) {
        // A next-page load that returns null or nothing restores the paging memo, as an error
        // does, and leaves the list alone. A refresh always reaches showComments, even when empty.
        if(!isRefresh && (list?.size?:0) <= 0) {
            presenter.pageMemo.restoreStatus()
        } else {
            presenter.view?.showComments(list, isRefresh)
        }
        presenter.view?.hideLoading()
        presenter.view?.showContent()
    }
}
