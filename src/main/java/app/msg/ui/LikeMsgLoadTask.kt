/*
 * Runnable that asks the like activity's presenter to load likes with isLoadMore set to true.
 */
package app.msg.ui

import com.rentedex.app.pages.msg.LikeMsgActivity

class LikeMsgLoadTask(private val activity: LikeMsgActivity) : Runnable {
    override fun run() {
        activity.presenter.loadLikes(true)
    }
}
