/*
 * At the scroll load point it calls loadBlacklist with false, where swipe refresh passes true. The
 * completion and no-more-data callbacks do nothing.
 */
package app.user.profile

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.user.BlacklistActivity

internal class BlacklistLoadCallback(private val activity: BlacklistActivity) : OnScrollLoadListener() {

    override fun onScrollLoad() {
        activity.presenter.loadBlacklist(false)
    }

    override fun onCompleteScrollLoad() {
        // EMPTY IMPL.
    }

    override fun onNoMoreData() {
        // EMPTY IMPL.
    }
}
