/*
 * Handles the result of posting a comment. On success it hides loading, inserts the returned
 * comment into the view, confirms with a toast and resets the input. On error it hides loading and
 * shows the error.
 */
package app.date.comment

import app.util.ToastUtil2
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import app.http.showError
import com.rentedex.app.bean.DateComment
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.date.DateDetailPresenter

// 添加评论 Observer
class CommentObserver(private val presenter: DateDetailPresenter) : ApiResponseObserver<DateComment>() {
    override fun onResponse(t: DateComment?) {
        (presenter.view)?.hideLoading()
        t?.let {
            // When the returned comment carries no user, the signed-in user is attached so the row
            // has an author to show.
            if (t.user == null) {
                t.user = UserInfoManager.get().userInfo
            }
            presenter.view?.addComment(t)
        }

        // The toast, input clearing and onCommentSubmitted run even when the body is null, so
        // nothing is added but the page still resets.
        ToastUtil2.show("评论成功")

        presenter.view?.clearCommentInput()
        presenter.view?.onCommentSubmitted()
    }

    override fun onComplete() {

    }

    override fun onError(e: ResponseException) {
        (presenter.view)?.hideLoading()
        e.showError()
    }
}
