/*
 * Loads evaluation messages page by page for the activity. setPresenter creates the
 * PageMemoHelper, so it must run before loadMsgs. Each load moves the page, asks
 * MessageService.getRates for it, and passes the reply to an EvaluateMsgObserver carrying the same
 * pullDown flag.
 */
package com.rentedex.app.pages.msg

import app.msg.ui.EvaluateMsgObserver
import app.msg.ui.EvaluateMsgContract
import com.evvator.android.radlib.memo.PageMemoHelper
import com.rentedex.app.pages.mvp.MyPresenterImpl
import app.http.RetrofitClient
import app.http.api.MessageService
import app.http.submitRequest

class EvaluateMsgPresenter : MyPresenterImpl<EvaluateMsgContract.View>(), EvaluateMsgContract.Presenter {

    lateinit var pageMemo: PageMemoHelper

    override fun setPresenter(view: EvaluateMsgContract.View) {
        super.setPresenter(view)

        // Each call creates a new helper, which drops the paging state of any earlier one.
        this.pageMemo = PageMemoHelper()
    }


    override fun loadMsgs(pullDown: Boolean) {
        // This must run before the request so that getRates receives the updated page.
        pageMemo.flipPage(pullDown)

        RetrofitClient.service(MessageService::class.java)
            .getRates(pageMemo.page)
            .submitRequest(this, EvaluateMsgObserver(this, pullDown))
    }

}
