/*
 * Loads the user's own dates page by page and sends the requests behind the list's like, follow,
 * dislike and block actions. Each method builds a Retrofit call and passes it to submitRequest
 * with an observer carrying the ids needed to update the view afterwards. The page number lives in
 * pageMemo between loadDates calls. The action methods show loading after submitting. adapter is
 * lateinit and must be assigned before it is read.
 */
package com.rentedex.app.pages.date

import app.date.comment.DateLikeObserver
import app.date.comment.DateListObserver
import app.date.comment.FollowUserObserver
import app.date.comment.LikeDateObserver
import app.date.comment.UnlikeDateObserver
import app.http.RetrofitClient
import app.http.api.PartyService
import app.http.api.UserApi
import app.http.submitRequest
import com.evvator.android.radlib.memo.PageMemoHelper
import com.rentedex.app.pages.mvp.MyPresenterImpl
import com.rentedex.app.view.load.OnScrollLoadListener

/**
 * The logged-in user's dates (party/list/my), page by page, and the actions of their sheet.
 */
class UserDatesPresenter : MyPresenterImpl<UserDatesContract.View>(), UserDatesContract.Presenter {

    private val pageMemo = PageMemoHelper()

    /**
     * The list's load-more listener, told when a page ends loading.
     */
    lateinit var adapter: OnScrollLoadListener

    override fun loadDates(refresh: Boolean) {
        // The page is flipped before it is read, so the request asks for the page just chosen by
        // refresh.
        pageMemo.flipPage(refresh)
        val request = RetrofitClient.service(PartyService::class.java).getMyParties(pageMemo.page)
        // The same refresh flag goes to the observer, matching the view's pullDown rule for
        // replacing or appending.
        submitRequest(request, this, DateListObserver(this, refresh))
    }

    override fun likeDate(dateId: String, like: Boolean) {
        val api = RetrofitClient.service(PartyService::class.java)
        // true sends likeParty, false unlikeParty, and the observer gets the same flag.
        val request = if (like) api.likeParty(dateId) else api.unlikeParty(dateId)
        submitRequest(request, this, DateLikeObserver(this, dateId, like))
        view?.showLoading()
    }

    override fun followUser(userId: String) {
        val request = RetrofitClient.service(UserApi::class.java).followUser(userId, 1)
        submitRequest(request, this, FollowUserObserver(this, userId))
        view?.showLoading()
    }

    override fun updateLikeState(userId: String, dateId: String) {
        // This is the same unlike call as likeDate with false, but its observer also gets the
        // author's id.
        val request = RetrofitClient.service(PartyService::class.java).unlikeParty(dateId)
        submitRequest(request, this, UnlikeDateObserver(this, dateId, userId))
        view?.showLoading()
    }

    override fun blacklistDate(userId: String, dateId: String) {
        // The block goes to the author through UserApi; dateId travels only with the observer.
        val request = RetrofitClient.service(UserApi::class.java).blockUser(userId, 1)
        submitRequest(request, this, LikeDateObserver(this, dateId, userId))
        view?.showLoading()
    }
}
