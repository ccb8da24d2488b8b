/*
 * Defines the calls between the sub-comment screen's presenter and view. The presenter submits
 * text under a comment id and loads comments with a refresh flag; the view receives lists, single
 * comments and a submit-success signal.
 */
package app.moments.ui

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.MomentComment

class MomentSubCommentContract {

    interface Presenter: BoundPresenterHolder<View> {
        fun submitComment(content: String, commentId: String)
        fun loadComments(momentCommentID: String,refresh:Boolean)
    }

    interface View : LoadingView {
        fun showComments(comments: List<MomentComment>?, refresh: Boolean)
        fun showComment(comment: MomentComment)
        override fun hideLoading()
        fun showSubmitSuccess();
    }

}
