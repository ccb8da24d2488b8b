/*
 * Loads wallet records one page at a time for the fragment. setPresenter creates the
 * PageMemoHelper that holds the page position. Because pageMemo is lateinit, fetchRecords must
 * come after setPresenter.
 */
package com.rentedex.app.pages.wallet

import com.evvator.android.radlib.memo.PageMemoHelper
import app.http.RetrofitClient
import app.http.api.WalletApi
import app.http.submitRequest
import com.rentedex.app.pages.mvp.MyPresenterImpl
import app.wallet.ui.RecordsObserver

class WalletRecordsPresenter : MyPresenterImpl<WalletRecordsContract.View>(), WalletRecordsContract.Presenter {
    lateinit var pageMemo: PageMemoHelper

    override fun setPresenter(view: WalletRecordsContract.View) {
        super.setPresenter(view)
        pageMemo = PageMemoHelper()
    }

    override fun fetchRecords(type: Int, pullDown: Boolean) {
        // The page is moved before the request is built, so listWalletFlow receives the updated
        // page.
        pageMemo.flipPage(pullDown)
        val api = RetrofitClient.service(WalletApi::class.java)
        val observable = api.listWalletFlow(type, pageMemo.page)

        // The same pullDown flag goes to the observer, so the view can tell replacing from
        // appending.
        submitRequest(observable, this, RecordsObserver(this, pullDown))

    }
}
