/*
 * Loads the followed users' moments a page at a time through one PageLoader, and hands like
 * toggles to MomentItemHelper along with the current view. refreshMoments only forwards to
 * loadMoments.
 */
package com.rentedex.app.pages.main

import app.date.list.FollowContract
import app.date.list.MomentItemContract
import app.date.list.MomentsPageObserver
import app.http.RetrofitClient
import app.http.api.MomentService
import app.http.submitRequest
import com.rentedex.app.pages.mvp.MyPresenterImpl

/**
 * The moments of the users I follow (activity/list/fllow), page by page, and their likes.
 */
class FollowPresenter : MyPresenterImpl<FollowContract.View>(), FollowContract.Presenter {

    private val loader = PageLoader()

    fun pageLoader(): PageLoader = loader

    override fun refreshMoments(id: String?, up: Boolean) {
        loadMoments(id, up)
    }

    fun loadMoments(id: String?, refresh: Boolean) {
        // true starts the paging over, false moves on; the observer is told which kind of load
        // this was.
        loader.flipPage(refresh)
        RetrofitClient.service(MomentService::class.java).getFollowingMoments(loader.page, null)
            .submitRequest(this, MomentsPageObserver(this, refresh))
    }

    override fun toggleLike(momId: String, isLike: Boolean) {
        MomentItemContract.MomentItemHelper.toggleMomentLike(view, momId, isLike)
    }
}
