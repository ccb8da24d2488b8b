/*
 * Requests the dark list from HomeService and passes the response to BlockHouseListObserver. The
 * subscription is auto-disposed through viewScopeProvider.
 */
package com.rentedex.app.pages

import app.http.RetrofitClient
import app.http.api.HomeService
import app.http.autoDisposeSubscribe
import app.launch.BlockHouseContract
import app.launch.BlockHouseListObserver
import com.evvator.android.radui.mvp.BasePresenterImpl

class BlockHousePresenter : BasePresenterImpl<BlockHouseContract.View>(), BlockHouseContract.Presenter {
    override fun loadBlockItems() {
        RetrofitClient.service(HomeService::class.java).getDarkList()
            .autoDisposeSubscribe(viewScopeProvider, BlockHouseListObserver(this))
    }

}
