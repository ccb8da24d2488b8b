package com.rentedex.app.pages.msg

import com.evvator.android.radlib.memo.PageMemoHelper
import com.rentedex.app.pages.mvp.MyPresenterImpl
import app.http.RetrofitClient
import app.http.api.MessageService
import app.http.submitRequest

class EvaluateMsgPresenter : MyPresenterImpl<EvaluateMsgContract.View>(), EvaluateMsgContract.Presenter {

    private lateinit var pageMemo: PageMemoHelper

    override fun attachView(view: EvaluateMsgContract.View) {
        super.attachView(view)

        // A new memo is made on each attach, so paging starts over for a new view. Calling
        // fetchMessages before attach fails on the uninitialised lateinit.
        this.pageMemo = PageMemoHelper()
    }


    override fun fetchMessages(pullDown: Boolean) {
        // The page moves first so the request uses the updated position.
        pageMemo.flipPage(pullDown)

        RetrofitClient.service(MessageService::class.java)
            .evaluateMessages(pageMemo.position)
            .submitRequest(this, EvaluateMsgObserver(this, pullDown))
    }

}
