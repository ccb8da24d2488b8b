/*
 * Fetches one game detail by appointment id through InviteApi.getGameDetail and hands it to
 * GameDetailsDynamicObserver. The subscription is disposed through viewScopeProvider, and no
 * loading is shown.
 */
package com.rentedex.app.invite.mvp

import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import com.evvator.android.radui.mvp.BasePresenterImpl
import app.invite.contract.GameDetailsDynamicContract
import app.invite.contract.GameDetailsDynamicObserver

class GameDetailsDynamicPresenter : BasePresenterImpl<GameDetailsDynamicContract.View>(),GameDetailsDynamicContract.Presenter {

    override fun loadDynamicDetail(appointmentId: String) {
        RetrofitClient.service(InviteApi::class.java).getGameDetail(appointmentId).autoDisposeSubscribe(
            viewScopeProvider,
            GameDetailsDynamicObserver(this)
        )
    }
}
