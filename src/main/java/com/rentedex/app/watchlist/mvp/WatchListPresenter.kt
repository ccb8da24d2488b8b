/*
 * Sends the guard-list and rush-guard requests through the shared Retrofit client. Each request is
 * submitted with this presenter and its own observer, which receives the response, so results
 * reach the view through those observers, not through return values.
 */
package com.rentedex.app.watchlist.mvp

import app.http.submitRequest
import app.watchlist.api.WatchListApi
import app.watchlist.mvp.WatchListContract
import app.watchlist.mvp.WatchListObserver
import app.watchlist.mvp.WatchListWalletObserver
import app.http.RetrofitClient
import com.rentedex.app.pages.mvp.MyPresenterImpl

/**
 * Loads a user's guard list and buys a guard spot (rushGuard) with pxb.
 */
class WatchListPresenter : MyPresenterImpl<WatchListContract.View>(), WatchListContract.Presenter {

    override fun loadWatchList(userId: String) {
        RetrofitClient.service(WatchListApi::class.java).getGuardList(userId)
            .submitRequest(this, WatchListObserver(this))
    }

    override fun rushGuard(price: Int, userId: String) {
        RetrofitClient.service(WatchListApi::class.java).rushGuard(price, userId)
            .submitRequest(this, WatchListWalletObserver(this))
    }
}
