/*
 * Handles the server reply to posting a sub-comment on the presenter's view. On success it hides
 * loading, inserts the returned comment, shows a success toast, and signals that the comment was
 * posted and the list refreshed. On error it hides loading and passes the error to showError.
 */
package app.date.comment

import app.http.showError
import app.util.ToastUtil2
import com.rentedex.app.bean.DateComment
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.date.DateSubCommentPresenter

class CommentPostObserver(private val presenter: DateSubCommentPresenter) : ApiResponseObserver<DateComment>() {

    override fun onResponse(data: DateComment?) {
        presenter.view?.hideLoading()
        if (data != null) {
            // A returned comment with no author is shown as written by the signed-in user, so the
            // row has a user to render.
            if (data.user == null) {
                val manager = UserInfoManager.get()
                data.user = manager.userInfo
            }
            presenter.view?.addComment(data)
        }
        // The toast and both callbacks also run when data is null, so the view still resets even
        // when there is no comment to insert.
        ToastUtil2.show("评论成功")
        presenter.view?.onCommentPosted()
        presenter.view?.onCommentRefreshed()
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onComplete() {
    }

}
