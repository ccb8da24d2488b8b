/*
 * MVP contract for a date detail screen: the presenter loads the item and its comments, toggles
 * likes and posts comments, and the view receives the item, like state, comment pages and new
 * comments, and can clear input and hide the keyboard.
 */
package com.rentedex.app.pages.date

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.DateComment
import com.rentedex.app.bean.DateItem

class DateDetailContract {
    interface Presenter: BasePresenter<View> {
        fun fetchDateDetail(partyId: String)

        fun fetchComments(partyId: String, pullDown: Boolean)

        fun like(partyId: String, like: Boolean)

        fun comment(dateId: String, content: String)
    }

    interface View: BaseView {
        fun updateDateView(dateInfo: DateItem)

        fun updateLikeView(like: Boolean)

        fun updateLikeView()

        fun clearCommentView()

        fun updateCommentListView(data: List<DateComment>, pullDown: Boolean)

        fun appendComment(comment: DateComment)

        fun hideSoftKeyboard()
    }
}
