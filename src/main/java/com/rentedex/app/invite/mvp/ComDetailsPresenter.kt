/*
 * Sends comment data to InviteApi and hands each reply to an observer built with this presenter,
 * with both subscriptions disposed through viewScopeProvider. submitComment serializes a
 * CommonSubmitBean to JSON first, while submitCommentRequest takes a ready RequestBody and is the
 * only path that shows loading.
 */
package com.rentedex.app.invite.mvp

import app.common.util.JsonRequestBody
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import com.evvator.android.radui.mvp.BasePresenterImpl
import com.rentedex.app.invite.bean.CommonSubmitBean
import okhttp3.RequestBody
import app.invite.contract.ComDetailsContract
import app.invite.contract.ComDetailsObserver
import app.invite.contract.ComDetailsReceptionObserver

class ComDetailsPresenter : BasePresenterImpl<ComDetailsContract.View>(),
    ComDetailsContract.Presenter {

    override fun submitComment(requestBody: CommonSubmitBean) {
        val jsonBody = JsonRequestBody.toJsonBody(requestBody)
        RetrofitClient.service(InviteApi::class.java).getOrderByNo(jsonBody)
            .autoDisposeSubscribe(viewScopeProvider, ComDetailsReceptionObserver(this))
    }

    override fun submitCommentRequest(requestBody: RequestBody) {
        // Loading is shown before the call starts, and nothing in this presenter hides it again.
        view?.showLoading()
        RetrofitClient.service(InviteApi::class.java).cancelAppointmentOrderApply(requestBody)
            .autoDisposeSubscribe(viewScopeProvider, ComDetailsObserver(this))
    }

}
