package com.rentedex.app.invite.mvp

import com.evvator.android.radlib.memo.PageMemoHelper
import com.evvator.android.radui.mvp.BasePresenterImpl
import com.google.gson.Gson
import com.rentedex.app.invite.bean.CommonSubmitBeanS
import com.rentedex.app.invite.bean.SerchInviteBean
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import app.common.util.JsonRequestBody
import app.invite.contract.GameListCommonObserver
import app.invite.contract.GameListContract
import app.invite.contract.GameListObserver
import app.invite.contract.GameListOrderObserver
import app.invite.contract.GameListReceptionObserver

/**
 * Pages through the game list, the user's game orders and the common invitations. showLoading
 * true starts again from the first page and shows the empty state when nothing comes back.
 */
class GameListPresenter : BasePresenterImpl<GameListContract.View>(), GameListContract.Presenter {

    val pageMemo = PageMemoHelper()

    override fun refreshGames(showLoading: Boolean) {
        pageMemo.flipPage(showLoading)
        RetrofitClient.service(InviteApi::class.java).getGames(pageMemo.page.toString())
            .autoDisposeSubscribe(viewScopeProvider, GameListObserver(this, showLoading))
    }

    override fun loadGames(showLoading: Boolean, page: Int, type: Int) {
        // page carries the order status of the tab; the page number comes from pageMemo.
        pageMemo.flipPage(showLoading)
        RetrofitClient.service(InviteApi::class.java).getDownOrderGames(pageMemo.page, page, type)
            .autoDisposeSubscribe(viewScopeProvider, GameListOrderObserver(this, showLoading))
    }

    override fun submitCommon(bean: CommonSubmitBeanS, showLoading: Boolean) {
        pageMemo.flipPage(showLoading)
        bean.page = pageMemo.page
        RetrofitClient.service(InviteApi::class.java).getOrders(JsonRequestBody.createJsonBody(Gson().toJson(bean)))
            .autoDisposeSubscribe(viewScopeProvider, GameListCommonObserver(this, showLoading))
    }

    override fun submitSearch(bean: SerchInviteBean, showLoading: Boolean) {
        pageMemo.flipPage(showLoading)
        RetrofitClient.service(InviteApi::class.java).getOrders(JsonRequestBody.createJsonBody(Gson().toJson(bean)))
            .autoDisposeSubscribe(viewScopeProvider, GameListReceptionObserver(this, showLoading))
    }
}
