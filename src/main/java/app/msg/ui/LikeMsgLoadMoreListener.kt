/*
 * Scroll listener that calls loadLikes(false) on the like presenter when a scroll load triggers.
 * Its completion and no-more-data callbacks do nothing.
 */
package app.msg.ui

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.msg.LikeMsgActivity

class LikeMsgLoadMoreListener(private val activity: LikeMsgActivity) : OnScrollLoadListener() {
    override fun onCompleteScrollLoad() {

    }
    override fun onScrollLoad() {
        activity.presenter.loadLikes(false)
    }

    override fun onNoMoreData() {
    }
}
