package com.rentedex.app.pages.gift.giftlist

import com.evvator.android.radui.mvp.BasePresenterImpl
import app.http.RetrofitClient
import app.http.api.MomentService
import app.http.autoDisposeSubscribe

class GiftListPresenter : BasePresenterImpl<GiftListContract.View>(), GiftListContract.Presenter {
    override fun getCharts(userId: String) {
        // The activity passes the moment's id here. The subscription is disposed with the view's
        // scope.
        var observable = RetrofitClient.service(MomentService::class.java).getCharts(userId)
        observable.autoDisposeSubscribe(viewScopeProvider, GiftRankingObserver(this))
    }

}
