/*
 * Defines the view and presenter sides of the sub-comment screen. The presenter loads a page of
 * replies under a parent and posts replies. The view receives comment pages and single new
 * comments, plus the posted, refreshed and loading-finished signals sent by the observers.
 */
package app.date.comment

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.DateComment

class DateSubCommentContract {

    interface View : LoadingView {

        /**
         * comments may be null: SubCommentListObserver forwards a null list when refresh is true.
         */
        fun showComments(comments: List<DateComment>?, refresh: Boolean)

        fun onCommentPosted()

        fun onCommentRefreshed()

        fun addComment(comment: DateComment)

        fun finishLoading()
    }

    interface Presenter : BoundPresenterHolder<View> {

        fun loadComments(parentId: String, refresh: Boolean)

        fun replyComment(forumId: String, content: String)
    }
}
