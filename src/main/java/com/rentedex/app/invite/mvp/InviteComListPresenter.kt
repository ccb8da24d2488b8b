/*
 * Posts a CommonSubmitBean as JSON to InviteApi.getOrders, and InviteComListObserver receives the
 * result along with the pullDown flag. Paging state lives in a PageMemoHelper created in
 * setPresenter, so setPresenter must run before submitCommon.
 */
package com.rentedex.app.invite.mvp

import com.evvator.android.radlib.memo.PageMemoHelper
import app.common.util.JsonRequestBody
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import com.evvator.android.radui.mvp.BasePresenterImpl
import com.rentedex.app.invite.bean.CommonSubmitBean
import app.invite.contract.InviteComListContract
import app.invite.contract.InviteComListObserver

class InviteComListPresenter : BasePresenterImpl<InviteComListContract.View>(),
    InviteComListContract.Presenter {

    lateinit var pageMemo: PageMemoHelper

    override fun submitCommon(requestBody: CommonSubmitBean, pullDown: Boolean) {
        // flipPage runs first, but the JSON body below is built only from requestBody.
        pageMemo.flipPage(pullDown)
        val jsonBody = JsonRequestBody.toJsonBody(requestBody)
        RetrofitClient.service(InviteApi::class.java).getOrders(jsonBody)
            .autoDisposeSubscribe(viewScopeProvider, InviteComListObserver(this, pullDown))
    }

    override fun setPresenter(view: InviteComListContract.View) {
        super.setPresenter(view)
        pageMemo = PageMemoHelper()
    }
}
