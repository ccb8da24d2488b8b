/*
 * Runnable that starts a refreshing comment load wherever a task is expected.
 */
package app.msg.ui

import com.rentedex.app.pages.msg.CommentMsgActivity

class CommentMsgRefreshRunnable(private val activity: CommentMsgActivity) : Runnable {

    override fun run() {
        activity.presenter.loadComments(true)
    }
}
