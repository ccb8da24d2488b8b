/*
 * Pairs the blacklist presenter with its view: the presenter loads blacklisted users and sets one
 * user's state, while the view shows the list and the change.
 */
package app.user.profile

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.BlacklistUser

class BlacklistContract {
    interface Presenter : BoundPresenterHolder<View> {
        fun loadBlacklist(reset: Boolean)
        fun setBlacklisted(targetId: String, blacklisted: Boolean)
    }
    interface View : LoadingView {
        fun showBlacklist(blacklists: List<BlacklistUser?>?, reset: Boolean)
        fun onBlacklistChanged(targetId: String, blacklisted: Boolean)
        fun hideBlacklistLoading()
    }
}
