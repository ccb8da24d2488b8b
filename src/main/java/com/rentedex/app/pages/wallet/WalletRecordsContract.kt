/*
 * Declares a presenter that fetches wallet records by type with a pullDown flag, and a loading
 * view that takes a nullable record list with that flag and a completeRefresh call.
 */
package com.rentedex.app.pages.wallet

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.WalletRecord

class WalletRecordsContract {

    interface View: LoadingView {

        fun updateRecordsListView(list: List<WalletRecord>?, pullDown: Boolean)

        fun completeRefresh()
    }

    interface Presenter: BoundPresenterHolder<View> {

        fun fetchRecords(type: Int, pullDown: Boolean)
    }
}
