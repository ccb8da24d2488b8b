package app.invite.offline

import app.invite.contract.GameListContract

/**
 * Base of the list pages that page through [GameListContract.PagingView]: pull-down reloads the first
 * page, and the empty checks come from the page's own data.
 */
abstract class OfflineGameBaseFragment : OfflineBaseFragment(), GameListContract.PagingView {

    override fun pullDownRefresh() {
        reloadFirstPage()
    }

    override fun isReloading(): Boolean {
        return isDataEmpty() && isLazyEnabled
    }

    override fun isSizeZero(): Boolean {
        return isDataEmpty()
    }
}
