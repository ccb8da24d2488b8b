/*
 * Declares the comment-publishing screen contract. The view adds onCommentPublished to
 * LoadingView, and the presenter, bound to that view, exposes publish with mostly nullable inputs.
 */
package app.invite.contract

import android.net.Uri
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

/*
Description:评论发布契约
 */
interface CommentPublishContract {
    interface View : LoadingView {
        fun onCommentPublished()
    }

    interface Presenter : BoundPresenterHolder<View> {
        fun publish(
            userId: String?,
            topicId: String?,
            images: List<Uri>?,
            content: String?,
            category: String?,
            checked: Int,
            anonymous: Boolean
        )
    }
}
