/*
 * Reloads records of the fragment's type on swipe-to-refresh by calling fetchRecords with refresh
 * set to true.
 */
package app.wallet.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rentedex.app.pages.wallet.WalletRecordsFragment

class RecordsRefreshListener(private val fragment: WalletRecordsFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.presenter.fetchRecords(fragment.type, true)
    }
}
