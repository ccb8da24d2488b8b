/*
 * Loads the next page of sub-comments when the list is scrolled to its end. It calls loadComments
 * on the activity's presenter with refresh false; the completion and no-more-data hooks do
 * nothing.
 */
package app.date.comment

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.date.DateSubCommentActivity

class DateSubCommentRefresher(private val activity: DateSubCommentActivity) : OnScrollLoadListener() {

    override fun onCompleteScrollLoad() {
    }

    override fun onNoMoreData() {
    }

    override fun onScrollLoad() {
        activity.presenter.loadComments(activity.parentId, false)
    }
}
