/*
 * Sends the single exchangeGuard request through the shared Retrofit client, with this presenter
 * and a WatchListSettingObserver that receives the response; saveSettings passes no values of its
 * own.
 */
package com.rentedex.app.watchlist.mvp

import app.http.submitRequest
import app.watchlist.api.WatchListApi
import app.watchlist.mvp.WatchListSettingContract
import app.watchlist.mvp.WatchListSettingObserver
import app.http.RetrofitClient
import com.rentedex.app.pages.mvp.MyPresenterImpl

/**
 * Switches the "show guard list" setting on the server (appointment/game/guard/exchange).
 */
class WatchListSettingPresenter : MyPresenterImpl<WatchListSettingContract.View>(), WatchListSettingContract.Presenter {

    override fun saveSettings() {
        RetrofitClient.service(WatchListApi::class.java).exchangeGuard()
            .submitRequest(this, WatchListSettingObserver(this))
    }
}
