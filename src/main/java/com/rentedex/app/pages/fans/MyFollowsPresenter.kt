/*
 * Serves the follow list: loadFollows fetches the logged-in user's following list page by page,
 * and follow sends a follow or unfollow request. Each request hands its result to an observer
 * bound to this presenter. The page position lives in pageMemo, which is created in setPresenter,
 * so setPresenter must run before any load.
 */
package com.rentedex.app.pages.fans

import app.pages.fans.ui.MyFollowsContract
import com.evvator.android.radlib.memo.PageMemoHelper
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.mvp.MyPresenterImpl
import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.submitRequest
import app.pages.fans.ui.MyFollowsFollowObserver
import app.pages.fans.ui.MyFollowsListObserver

class MyFollowsPresenter : MyPresenterImpl<MyFollowsContract.View>(), MyFollowsContract.Presenter {

    lateinit var pageMemo: PageMemoHelper

    override fun setPresenter(view: MyFollowsContract.View) {
        super.setPresenter(view)
        pageMemo = PageMemoHelper()
    }

    override fun loadFollows(pullDown: Boolean) {
        // With no logged-in user or no id, nothing is requested and no view callback follows.
        val userInfo = UserInfoManager.get().userInfo ?: return
        val userId = userInfo.id ?: return

        // Runs before page is read, so the request uses the position already moved for this
        // pull-down or next-page load.
        pageMemo.flipPage(pullDown)

        val call = RetrofitClient.service(UserApi::class.java).listFollowing(userId, pageMemo.page)
        // The observer receives !pullDown, so a pull-down load is marked as not being a load-more.
        call.submitRequest(this, MyFollowsListObserver(this, !pullDown))
    }

    override fun follow(userId: String, follow: Boolean) {
        // The flag goes to the server as 1 to follow and 0 to unfollow.
        RetrofitClient.service(UserApi::class.java).followUser(userId, if (follow) 1 else 0)
                .submitRequest(this, MyFollowsFollowObserver(this, userId, follow))
        view?.showLoading()
    }
}
