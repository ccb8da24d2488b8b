/*
 * Pull-to-refresh reloads the comment list through the presenter, with isRefresh set to true.
 */
package app.msg.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rentedex.app.pages.msg.CommentMsgActivity

class CommentMsgRefreshListener(private val activity: CommentMsgActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.presenter.loadComments(true)
    }
}
