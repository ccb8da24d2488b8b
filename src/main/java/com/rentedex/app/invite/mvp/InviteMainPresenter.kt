/*
 * Requests idCardStatus from InviteApi and passes its result to an InviteMainObserver that wraps
 * this presenter, which reports back to the view; the subscription uses the view's scope provider.
 */
package com.rentedex.app.invite.mvp

import com.evvator.android.radui.mvp.BasePresenterImpl
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import app.invite.contract.InviteMainContract
import app.invite.contract.InviteMainObserver

class InviteMainPresenter : BasePresenterImpl<InviteMainContract.View>(), InviteMainContract.Presenter {

    override fun loadInviteStates() {
        RetrofitClient.service(InviteApi::class.java).idCardStatus
            .autoDisposeSubscribe(viewScopeProvider, InviteMainObserver(this))
    }
}
