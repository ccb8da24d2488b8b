/*
 * Defines the calls between the reply screen and its presenter: the screen requests pages and
 * posts replies, and the presenter answers through View.
 */
package com.rentedex.app.pages.date

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.DateComment

class SubCommentContract {

    interface Presenter : BoundPresenterHolder<View> {
        /**
         * @param parentId 父id
         */
        fun fetchSubComments(parentId: String, pullDown: Boolean)

        /**
         * 发表二级评论
         * @param dateId 父评论id
         * @param content 二级评论内容
         */
        fun comment(dateId: String, content: String)
    }

    interface View : LoadingView {
        /**
         * pullDown true replaces the list; false appends the page.
         */
        fun updateCommentListView(list: List<DateComment>?, pullDown: Boolean)

        fun appendComment(comment: DateComment)

        fun clearCommentView()

        fun hideSoftKeyboard()
    }
}
