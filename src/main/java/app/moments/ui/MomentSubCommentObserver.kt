/*
 * Handles the reply to posting a sub-comment. On success it closes the dialog, appends the
 * returned comment, shows a toast, clears the input and hides loading. On error it only closes the
 * dialog, so the typed text stays in the input.
 */
package app.moments.ui

import app.util.ToastUtil2
import com.rentedex.app.bean.MomentComment
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.MomentSubCommentPresenter

class MomentSubCommentObserver(private val presenter: MomentSubCommentPresenter) : ApiResponseObserver<MomentComment>() {
    override fun onResponse(comment: MomentComment?) {
        presenter.view?.dismissLoadingDialog()
        if (comment != null) {
            // The returned comment may lack its author, so the current user's info is filled in to
            // give the appended row someone to show.
            if (comment.user == null) {
                comment.user = UserInfoManager.get().userInfo
            }
            presenter.view?.appendComment(comment)
        }
        // Runs even when the response is null, so the success toast and input clearing happen with
        // nothing appended.
        ToastUtil2.show("评论成功")
        presenter.view?.clearCommentView()
        presenter.view?.hideLoading()
    }

    override fun onComplete() {
    }

    override fun onError(e: ResponseException) {
        presenter.view?.dismissLoadingDialog()

    }


}
