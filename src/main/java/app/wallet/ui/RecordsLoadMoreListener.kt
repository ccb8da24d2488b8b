/*
 * Asks the fragment's presenter for a further page of records of the fragment's type whenever a
 * scroll load fires, passing refresh as false; the other callbacks do nothing.
 */
package app.wallet.ui

import com.rentedex.app.pages.wallet.WalletRecordsFragment
import com.rentedex.app.view.load.OnScrollLoadListener

class RecordsLoadMoreListener(private val fragment: WalletRecordsFragment) : OnScrollLoadListener() {
    override fun onScrollLoad() {
        fragment.presenter.fetchRecords(fragment.type, false)
    }

    override fun onCompleteScrollLoad() {
    }

    override fun onNoMoreData() {
    }
}
