package com.rentedex.app.invite.mvp

import com.evvator.android.radlib.memo.PageMemoHelper
import com.evvator.android.radui.mvp.BasePresenterImpl
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import app.invite.contract.GameOrderContract
import app.invite.contract.GameOrderObserver

/**
 * Pages through the user's game orders of one status; nextStart is the order type (1 published,
 * 2 taken), as the game order tabs send it.
 */
class GameOrderPresenter : BasePresenterImpl<GameOrderContract.View>(), GameOrderContract.Presenter {

    val pageMemo = PageMemoHelper()

    override fun loadOrders(showLoading: Boolean, status: Int, nextStart: Int) {
        pageMemo.flipPage(showLoading)
        RetrofitClient.service(InviteApi::class.java).getDownOrderGames(pageMemo.page, status, nextStart)
            .autoDisposeSubscribe(viewScopeProvider, GameOrderObserver(this, showLoading))
    }
}
