/*
 * Handles results the same way as CommentPublishObserver, but reaches the view through the
 * CommentPublishSubmitter that created it. It hides progress, then calls onCommentPublished on
 * success or showError on failure.
 */
package app.invite.contract

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.google.gson.JsonElement

class CommentPublishSubmitObserver (private val submitter: CommentPublishSubmitter): ApiResponseObserver<JsonElement>() {
    override fun onError(e: ResponseException) {
        submitter.presenter.view?.hideProgress()
        showError(e)
    }

    override fun onResponse(data: JsonElement?) {
        //隐藏等待View
        submitter.presenter.view?.hideProgress()
        //通知评论发布成功
        submitter.presenter.view?.onCommentPublished()
    }

    override fun onComplete() {}
}
