package app.wallet.ui

import com.rentedex.app.pages.wallet.WalletRecordsFragment
import com.rentedex.app.view.load.OnScrollLoadListener

class RecordsLoadMoreListener(private val fragment: WalletRecordsFragment) : OnScrollLoadListener() {
    override fun onLoadMore() {
        // Passes false, so an empty page only marks the end.
        fragment.presenter.loadPage(fragment.type, false)
    }

    override fun onScrollStart() {
    }

    override fun onScrollEnd() {
    }
}
