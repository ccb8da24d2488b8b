/*
 * Requests blacklist pages and block or unblock actions through the user API. Results go to
 * observers built with this presenter and the request's arguments. pageMemo is created only in
 * setPresenter, so loadBlacklist must not run before it.
 */
package com.rentedex.app.pages.user

import app.user.profile.BlacklistContract
import com.evvator.android.radlib.memo.PageMemoHelper
import com.rentedex.app.pages.mvp.MyPresenterImpl
import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.submitRequest
import app.user.profile.BlacklistActionObserver
import app.user.profile.BlacklistLoadObserver

class BlacklistPresenter : MyPresenterImpl<BlacklistContract.View>(),
        BlacklistContract.Presenter {

    lateinit var pageMemo: PageMemoHelper
    override fun setPresenter(view: BlacklistContract.View) {
        super.setPresenter(view)
        pageMemo = PageMemoHelper()
    }

    override fun loadBlacklist(pullDown: Boolean) {
        // The page is advanced or reset before it is read, so the request uses the updated page.
        pageMemo.flipPage(pullDown)
        RetrofitClient.service(UserApi::class.java)
                .listBlockedUsers(pageMemo.page)
                .submitRequest(this, BlacklistLoadObserver(this, pullDown))
    }

    override fun setBlacklisted(userId: String, block: Boolean) {
        // Chooses the endpoint by block. Both calls pass the same second argument.
        val observable = if (block) {
            RetrofitClient.service(UserApi::class.java).blockUser(userId, 1)
        } else {
            RetrofitClient.service(UserApi::class.java).unblockUser(userId, 1)
        }
        observable.submitRequest(this, BlacklistActionObserver(this, userId, block))
        // Skipped when the view is no longer attached.
        getView()?.showLoading()
    }
}
