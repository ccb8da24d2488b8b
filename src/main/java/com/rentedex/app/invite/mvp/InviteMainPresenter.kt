package com.rentedex.app.invite.mvp

import com.evvator.android.radui.mvp.BasePresenterImpl
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi

class InviteMainPresenter : BasePresenterImpl<InviteMainContract.View>(), InviteMainContract.Presenter {

    override fun getRealSatus() {
        // idCardStatus is read as a property, not called; its result goes to InviteMainObserver
        // under viewScopeProvider.
        RetrofitClient.service(InviteApi::class.java).idCardStatus
            .autoDisposeSubscribe(viewScopeProvider, InviteMainObserver(this))
    }
}
