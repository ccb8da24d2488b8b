/*
 * Loads one user's moments a page at a time and toggles likes. A refresh may show the loading page
 * and starts the paging over. A load-more is refused while another is running, through
 * loadMoreHelper, whose flag the activity's stopRefreshing clears.
 */
package com.rentedex.app.pages.moments

import app.http.RetrofitClient
import app.http.api.MomentService
import app.http.submitRequest
import app.moments.ui.UserMomentsContract
import app.moments.ui.UserMomentsRefreshObserver
import app.moments.ui.UserMomentsResponseObserver
import com.evvator.android.radlib.memo.PageMemoHelper
import com.rentedex.app.pages.mvp.MyPresenterImpl

/**
 * One user's moments (activity/list/{userId}) page by page, and likes on them.
 */
class UserMomentsPresenter : MyPresenterImpl<UserMomentsContract.UserMomentsView>(),
        UserMomentsContract.UserMomentsActions {

    private val pageMemo = PageMemoHelper()

    /**
     * Keeps a load-more from starting while one is still running.
     */
    val loadMoreHelper = LoadMoreHelper()

    /**
     * Read only for refreshes in loadMoments.
     */
    private var refreshEnabled = true

    /**
     * false keeps the loading page from showing on a refresh.
     */
    fun setRefreshEnabled(enabled: Boolean) {
        refreshEnabled = enabled
    }

    fun getCurrentPage(): Int = pageMemo.page

    fun currentPosition(): Int = getCurrentPage()

    override fun loadMoments(userId: String, refresh: Boolean) {
        if (!refresh) {
            // Two scroll events in a row send one request; the second returns here until
            // finishLoadMore resets the flag.
            if (loadMoreHelper.loading) return
            loadMoreHelper.loading = true
        } else if (refreshEnabled) {
            view?.showLoadingView()
        }
        // Moved only after the guard, so a refused load-more leaves the page untouched.
        pageMemo.flipPage(refresh)
        val request = RetrofitClient.service(MomentService::class.java).getUserMoments(userId, pageMemo.page)
        submitRequest(request, this, UserMomentsResponseObserver(this, refresh))
    }

    override fun toggleLike(momId: String, isLike: Boolean) {
        val service = RetrofitClient.service(MomentService::class.java)
        val request = if (isLike) service.likeMoment(momId) else service.unlikeMoment(momId)
        submitRequest(request, this, UserMomentsRefreshObserver(this, momId, isLike))
        // Loading is shown after submitting; the observer gets the moment id and the requested
        // state.
        view?.showLoading()
    }

    class LoadMoreHelper {
        var loading = false

        fun finishLoadMore() {
            loading = false
        }
    }
}
