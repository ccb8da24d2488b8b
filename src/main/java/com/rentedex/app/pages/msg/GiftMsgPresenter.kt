/*
 * Loads pages of received gift messages for the view. Each loadGifts call flips the page memo,
 * requests that page and hands the response to an observer that knows whether the load was a
 * pull-down.
 */
package com.rentedex.app.pages.msg

import app.msg.ui.GiftMsgObserver
import app.msg.ui.GiftMsgContract
import com.evvator.android.radlib.memo.PageMemoHelper
import app.http.RetrofitClient
import app.http.api.MessageService
import app.http.submitRequest
import com.rentedex.app.pages.mvp.MyPresenterImpl

class GiftMsgPresenter : MyPresenterImpl<GiftMsgContract.View>(), GiftMsgContract.Presenter {
    lateinit var pageMemo: PageMemoHelper

    override fun setPresenter(view: GiftMsgContract.View) {
        super.setPresenter(view)
        // Created here, so loadGifts must not run before setPresenter.
        pageMemo = PageMemoHelper()
    }

    override fun loadGifts(pullDown: Boolean) {
        pageMemo.flipPage(pullDown)
        RetrofitClient.service(MessageService::class.java)
            .getReceivedGifts(pageMemo.page)
            .submitRequest(this, GiftMsgObserver(this, pullDown))
    }
}
