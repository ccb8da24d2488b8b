/*
 * Issues the network requests for the follower screen: paged follower lists for the logged-in
 * user, and follow or unfollow calls. PageMemoHelper tracks the page number. Responses go to
 * observer objects, which report back to the view.
 */
package com.rentedex.app.pages.fans

import app.pages.fans.ui.MyFansContract
import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.submitRequest
import com.evvator.android.radlib.memo.PageMemoHelper
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.mvp.MyPresenterImpl
import app.pages.fans.ui.MyFansFollowObserver
import app.pages.fans.ui.MyFansListObserver

class MyFansPresenter : MyPresenterImpl<MyFansContract.View>(), MyFansContract.Presenter {

    lateinit var pageMemo: PageMemoHelper

    override fun setPresenter(view: MyFansContract.View) {
        super.setPresenter(view)

        // pageMemo is only created here, so loadFans must not run before setPresenter.
        pageMemo = PageMemoHelper()
    }

    override fun loadFans(pullDown: Boolean) {
        // With no logged-in user or no user id, it returns without sending a request or notifying
        // the view.
        val userInfo = UserInfoManager.get().userInfo ?: return
        val userId = userInfo.id ?: return
        // Resets or advances the page according to pullDown before the page is read, and the
        // observer receives !pullDown as its load-more flag.
        pageMemo.flipPage(pullDown)

        val request = RetrofitClient.service(UserApi::class.java).listFans(userId, pageMemo.page)
        request.submitRequest(this, MyFansListObserver(this, !pullDown))

    }

    override fun follow(userId: String, follow: Boolean) {
        // Follow is sent as 1 and unfollow as 0. Loading is shown after the request has been
        // submitted.
        val request = RetrofitClient.service(UserApi::class.java).followUser(userId, if (follow) 1 else 0)

        request.submitRequest(this, MyFansFollowObserver(this, userId, follow))

        view?.showLoading()
    }
}
