/*
 * Asks the presenter for the next page of comments when scrolling reaches the end. The other
 * scroll callbacks do nothing.
 */
package app.msg.ui

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.msg.CommentMsgActivity

class CommentMsgLoadMoreListener(private val activity: CommentMsgActivity) : OnScrollLoadListener() {

    override fun onCompleteScrollLoad() {

    }

    override fun onScrollLoad() {
        activity.presenter.loadComments(false)
    }

    override fun onNoMoreData() {

    }
}
