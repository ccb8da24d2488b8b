/*
 * Declares the presenter and view pair for sub-comments. The presenter fetches replies under a
 * parent id, with a pull-down flag, and posts a comment on a moment. The view receives the fetched
 * list or one appended comment, and requests to clear the comment view and hide the keyboard.
 */
package com.rentedex.app.pages.moments

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.MomentComment

class MomentSubCommentContract {
    interface Presenter :
        BoundPresenterHolder<View> {
        fun fetchSubComments(
            parentId: String,
            pullDown: Boolean
        )

        fun comment(
            momentId: String,
            content: String
        )
    }

    interface View : LoadingView {
        /**
         * data may be null; pullDown tells the view which kind of fetch produced it.
         */
        fun updateCommentListView(data: List<MomentComment>?, pullDown: Boolean)
        fun appendComment(momentComment: MomentComment)

        fun clearCommentView()
        fun hideSoftKeyboard()
    }
}
