/*
 * Fetches a count for the given user through InviteApi.getCommentCount and hands the result to an
 * InviteCountObserver wrapping this presenter, subscribing with the view's scope provider.
 */
package com.rentedex.app.invite.mvp

import com.evvator.android.radui.mvp.BasePresenterImpl
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import app.invite.contract.InviteCountContract
import app.invite.contract.InviteCountObserver

class InviteCountPresenter : BasePresenterImpl<InviteCountContract.View>(), InviteCountContract.Presenter {

    override fun loadInviteCount(userId: String){
        RetrofitClient.service(InviteApi::class.java).getCommentCount(userId)
            .autoDisposeSubscribe(viewScopeProvider, InviteCountObserver(this))
    }
}
