package com.rentedex.app.pages.wallet

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.WalletRecord

class WalletRecordsContract {

    interface View: BaseView {

        /**
         * Takes the same pullDown flag as fetchRecords, so one update method serves both request
         * kinds.
         */
        fun updateRecordsListView(list: List<WalletRecord>, pullDown: Boolean)

        fun completeRefresh()
    }

    interface Presenter: BasePresenter<View> {

        fun fetchRecords(type: Int, pullDown: Boolean)
    }
}
