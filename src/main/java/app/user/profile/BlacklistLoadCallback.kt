package app.user.profile

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.user.BlacklistActivity

internal class BlacklistLoadCallback(private val activity: BlacklistActivity) : OnScrollLoadListener() {

    /**
     * Passes false for scroll loading, unlike pull-to-refresh.
     */
    override fun onRequestFinished() {
        activity.presenter.loadBlacklist(false)
    }

    /**
     * Neither start nor error needs any action here.
     */
    override fun onRequestStart() {
        // EMPTY IMPL.
    }

    override fun onRequestError() {
        // EMPTY IMPL.
    }
}
