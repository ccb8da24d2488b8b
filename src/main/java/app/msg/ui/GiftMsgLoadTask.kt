/*
 * Runnable that asks the gift activity's presenter to load gifts with isLoadMore set to true.
 */
package app.msg.ui

import com.rentedex.app.pages.msg.GiftMsgActivity

class GiftMsgLoadTask(private val activity: GiftMsgActivity) : Runnable {
    override fun run() {
        activity.presenter.loadGifts(true)
    }
}
