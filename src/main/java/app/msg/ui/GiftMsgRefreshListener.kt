/*
 * On a swipe refresh, the gift presenter reloads with loadGifts(true).
 */
package app.msg.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rentedex.app.pages.msg.GiftMsgActivity

class GiftMsgRefreshListener(private val activity: GiftMsgActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.presenter.loadGifts(true)
    }
}
