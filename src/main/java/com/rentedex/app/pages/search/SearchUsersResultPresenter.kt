/*
 * Backs the user search tab. searchUsers fetches pages of users matching a word, and loadUsers
 * sends a follow or unfollow request for one user. Both hand their results to observers bound to
 * the view's scope, and setPresenter creates the page counter that searchUsers needs.
 */
package com.rentedex.app.pages.search

import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.autoDisposeSubscribe
import app.search.moments.SearchUsersListObserver
import app.search.moments.SearchUsersRequestObserver
import app.search.moments.SearchUsersResultContract
import com.evvator.android.radlib.memo.PageMemoHelper
import com.evvator.android.radui.mvp.BasePresenterImpl

class SearchUsersResultPresenter : BasePresenterImpl<SearchUsersResultContract.View>(),
        SearchUsersResultContract.Presenter {

    lateinit var pageMemo: PageMemoHelper

    override fun loadUsers(userId: String, follow: Boolean) {
        // follow is sent as 1 to follow and 0 to unfollow, and the observer also receives userId
        // and follow.
        RetrofitClient.service(UserApi::class.java)
                .followUser(userId, if (follow) 1 else 0)
                .autoDisposeSubscribe(
                        viewScopeProvider,
                        SearchUsersRequestObserver(this, userId, follow))

        view?.showLoading()
    }

    override fun searchUsers(word: String?, pullDown: Boolean) {
        // There is no keyword check here, so a null or empty word still flips the page and is
        // sent.
        pageMemo.flipPage(pullDown)

        RetrofitClient.service(UserApi::class.java)
                .searchUsers(word, pageMemo.page)
                .autoDisposeSubscribe(viewScopeProvider, SearchUsersListObserver(
                        this, pullDown))
    }

    override fun setPresenter(view: SearchUsersResultContract.View) {
        super.setPresenter(view)
        pageMemo = PageMemoHelper()
    }
}
