/*
 * Loads pages of receivers for an order or of viewers for an appointment, with one PageMemoHelper
 * holding the page number across calls. Each load flips the page according to pullDown before
 * requesting, and the observer is given the same pullDown flag. The two loads share one page
 * counter.
 */
package com.rentedex.app.invite.mvp

import com.evvator.android.radlib.memo.PageMemoHelper
import com.evvator.android.radui.mvp.BasePresenterImpl
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import app.common.util.JsonRequestBody
import org.json.JSONObject
import app.invite.contract.ViewReceiverContract
import app.invite.contract.ViewReceiverListObserver
import app.invite.contract.ViewReceiverObserver

class ViewReceiverPresenter : BasePresenterImpl<ViewReceiverContract.View>(),
    ViewReceiverContract.Presenter {

    /**
     * Assigned in setPresenter, so a load called before it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageMemo: PageMemoHelper

    override fun setPresenter(view: ViewReceiverContract.View) {
        super.setPresenter(view)
        // A new helper on every setPresenter restarts the page count for the newly attached view.
        pageMemo = PageMemoHelper()
    }

    override fun loadReceivers(pullDown: Boolean, orderNo: String) {
        pageMemo.flipPage(pullDown)
        val jsonObject = JSONObject()
        // Here page and orderNo travel as a JSON body, whereas loadApplies passes its values as
        // call arguments.
        jsonObject.put("page", pageMemo.page)
        jsonObject.put("orderNo", orderNo)
        val requestBody = JsonRequestBody.createJsonBody(jsonObject.toString())
        RetrofitClient.service(InviteApi::class.java).getApplyByOrderNo(requestBody)
            .autoDisposeSubscribe(viewScopeProvider, ViewReceiverListObserver(this, pullDown))
    }

    override fun loadApplies(pullDown: Boolean, appointmentId: String, appointmentUserId: String?) {
        pageMemo.flipPage(pullDown)
        // appointmentUserId may be null and is passed on unchanged.
        RetrofitClient.service(InviteApi::class.java).getTakeOrderViewers(
            appointmentId,
            pageMemo.page,
            appointmentUserId
        ).autoDisposeSubscribe(viewScopeProvider, ViewReceiverObserver(this, pullDown))
    }
}
