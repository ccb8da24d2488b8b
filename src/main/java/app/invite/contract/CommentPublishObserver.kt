/*
 * Receives a comment-publish result directly from CommentPublishPresenter. Both paths hide
 * progress first; success then calls onCommentPublished, and failure shows the error. Each view
 * call is skipped when view is null.
 */
package app.invite.contract

import com.rentedex.app.invite.mvp.CommentPublishPresenter
import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.google.gson.JsonElement

class CommentPublishObserver(private val presenter: CommentPublishPresenter): ApiResponseObserver<JsonElement>() {
    override fun onError(e: ResponseException) {
        presenter.view?.hideProgress()
        showError(e)
    }

    override fun onResponse(data: JsonElement?) {
        //隐藏等待View
        presenter.view?.hideProgress()
        //通知评论发布成功
        presenter.view?.onCommentPublished()
    }

    override fun onComplete() {}
}
