/*
 * Asks the presenter for the next page of messages when scrolling reaches the end. The other
 * scroll callbacks do nothing.
 */
package app.msg.ui

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.msg.EvaluateMsgActivity

class EvaluateMsgLoadMoreListener(private val activity: EvaluateMsgActivity) : OnScrollLoadListener() {

    override fun onCompleteScrollLoad() {

    }

    override fun onScrollLoad() {
        activity.presenter.loadMsgs(false)
    }

    override fun onNoMoreData() {

    }
}
