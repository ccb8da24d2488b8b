/*
 * Fetches the gift ranking through MomentService and passes each result to a GiftRankingObserver
 * built with this presenter, with the subscription registered on autoDisposer.
 */
package com.rentedex.app.pages.gift.giftlist

import app.gift.giftlist.GiftRankingObserver
import app.gift.giftlist.GiftListContract
import com.evvator.android.radui.mvp.BasePresenterImpl
import app.http.RetrofitClient
import app.http.api.MomentService
import app.http.autoDisposeSubscribe

class GiftListPresenter : BasePresenterImpl<GiftListContract.GiftListView>(), GiftListContract.Presenter {
    /**
     * The activity passes the moment's id here, despite the parameter name.
     */
    override fun refreshMoment(userId: String) {
        var observable = RetrofitClient.service(MomentService::class.java).getGiftRanking(userId)
        observable.autoDisposeSubscribe(autoDisposer, GiftRankingObserver(this))
    }

}
