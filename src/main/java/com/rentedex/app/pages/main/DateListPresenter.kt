/*
 * Drives the date list. loadData, refreshList and loadList all end in loadList, which moves the
 * shared PageLoader and then searches parties for that page. The like, follow, dislike and
 * blacklist actions each send one request tagged with this presenter and leave the outcome to
 * their observer. The view is held weakly, and every call on it goes through view?, so it is
 * skipped once the view is gone.
 */
package com.rentedex.app.pages.main

import app.date.list.DateListLoadObserver
import app.date.list.FollowToggleObserver
import app.date.list.ItemRemoveObserver
import app.date.list.ItemUpdateObserver
import app.date.list.UserInfoObserver
import app.http.RequestManager
import app.http.RetrofitClient
import app.http.api.PartyService
import app.http.api.UserApi
import app.http.submitRequest
import java.lang.ref.WeakReference

/**
 * The date list (party/list), page by page, and the actions of a date's sheet.
 */
class DateListPresenter : DateListContract.Presenter {

    /**
     * Weak so the presenter does not keep a destroyed screen alive; it is null before attachView
     * and after detachView.
     */
    private var viewRef: WeakReference<DateListContract.View>? = null

    /**
     * Shared by every list load; the page it holds is the one sent in the next search request.
     */
    val loader = PageLoader()

    override fun attachView(view: DateListContract.View) {
        viewRef = WeakReference(view)
    }

    override fun detachView() {
        // Requests are tagged with this presenter, so cancelling by tag stops their callbacks.
        RequestManager.getInstance().cancel(this)
        viewRef?.clear()
        viewRef = null
    }

    override fun getView(): DateListContract.View? = viewRef?.get()

    override fun isViewAttached(): Boolean = viewRef?.get() != null

    override fun isViewDetached(): Boolean = viewRef?.get() == null

    override fun loadData(pullDown: Boolean) {
        loadList(pullDown)
    }

    override fun refreshList(byUser: Boolean) {
        // byUser does not change anything here: every refresh is a pull-down load.
        loadList(true)
    }

    override fun loadList(pullDown: Boolean) {
        // Moved before the request is built, so loader.page below is the page being asked for.
        loader.flipPage(pullDown)
        RetrofitClient.service(PartyService::class.java).searchParties(loader.page, "")
            .submitRequest(this, DateListLoadObserver(this, pullDown))
    }

    override fun likeDate(dateId: String, like: Boolean) {
        val api = RetrofitClient.service(PartyService::class.java)
        // like picks the endpoint; the same observer applies the requested state to the list on
        // success.
        val request = if (like) api.likeParty(dateId) else api.unlikeParty(dateId)
        request.submitRequest(this, DateListLikeObserver(this, dateId, like))
        // Shown after submitting; DateListLikeObserver hides it on both success and error.
        view?.showProgressDialog()
    }

    override fun followUser(userId: String, follow: Boolean) {
        // follow becomes the 1 or 0 flag the follow endpoint takes.
        RetrofitClient.service(UserApi::class.java).followUser(userId, if (follow) 1 else 0)
            .submitRequest(this, FollowToggleObserver(this, follow, userId))
        view?.showProgressDialog()
    }

    override fun dislikeUser(userId: String) {
        RetrofitClient.service(UserApi::class.java).getUserInfo(userId)
            .submitRequest(this, UserInfoObserver(this))
    }

    override fun dislikeDate(userId: String, dateId: String) {
        // A disliked date is unliked on the server; ItemUpdateObserver gets both ids for updating
        // the list.
        RetrofitClient.service(PartyService::class.java).unlikeParty(dateId)
            .submitRequest(this, ItemUpdateObserver(this, userId, dateId))
        view?.showProgressDialog()
    }

    override fun blacklistUser(userId: String, dateId: String) {
        RetrofitClient.service(UserApi::class.java).blockUser(userId, 1)
            .submitRequest(this, ItemRemoveObserver(this, userId, dateId))
        view?.showProgressDialog()
    }
}
