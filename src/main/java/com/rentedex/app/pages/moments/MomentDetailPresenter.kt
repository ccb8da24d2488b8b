/*
 * Loads a moment's detail, its paged root comments and its gift ranking, and sends comment, delete
 * and like requests. Each goes through submitRequest, tagged with this presenter and handled by
 * its own observer. Only comment paging keeps state, in pageMemo. The write actions show the
 * view's loading state right after submitting and leave the result to their observers.
 */
package com.rentedex.app.pages.moments

import app.http.RetrofitClient
import app.http.api.MomentService
import app.http.submitRequest
import app.moments.ui.DeleteMomentObserver
import app.moments.ui.LoadMomentObserver
import app.moments.ui.MomentDetailActionObserver
import app.moments.ui.MomentDetailCommentsObserver
import app.moments.ui.MomentDetailGiftRankingObserver
import app.moments.ui.SubmitCommentObserver
import com.evvator.android.radlib.memo.PageMemoHelper
import com.rentedex.app.pages.mvp.MyPresenterImpl

/**
 * A moment (activity/detail), its root comments and gift ranking, and the actions on it.
 */
class MomentDetailPresenter : MyPresenterImpl<MomentDetailContract.View>(), MomentDetailContract.Presenter {

    /**
     * Holds the comment page; loadComments moves it before each request.
     */
    val pageMemo = PageMemoHelper()

    override fun loadMoment(momentId: String) {
        val request = RetrofitClient.service(MomentService::class.java).getMomentDetail(momentId)
        // No loading state is shown here, unlike the write actions below.
        submitRequest(request, this, LoadMomentObserver(this))
    }

    /**
     * Reloads the moment's gift ranking, which a sent gift changes.
     */
    override fun loadGiftRanking(momentId: String) {
        val request = RetrofitClient.service(MomentService::class.java).getGiftRanking(momentId)
        submitRequest(request, this, MomentDetailGiftRankingObserver(this))
    }

    override fun sendComment(momentId: String, content: String) {
        val request = RetrofitClient.service(MomentService::class.java).commentMoment(momentId, content)
        submitRequest(request, this, SubmitCommentObserver(this))
        // Loading is shown after the request is submitted; SubmitCommentObserver takes over from
        // there.
        view?.showLoading()
    }

    override fun delete(momentId: String) {
        val request = RetrofitClient.service(MomentService::class.java).deleteMoment(momentId)
        // The observer gets the moment id along with the response.
        submitRequest(request, this, DeleteMomentObserver(this, momentId))
        view?.showLoading()
    }

    /**
     * Loads the root comments: true starts again at the first page, false loads the next one.
     */
    override fun loadComments(momentId: String, refresh: Boolean) {
        // Moved before the request is built, so pageMemo.page is the page asked for.
        pageMemo.flipPage(refresh)
        val request = RetrofitClient.service(MomentService::class.java).getMomentComments(momentId, pageMemo.page)
        submitRequest(request, this, MomentDetailCommentsObserver(this, refresh))
    }

    /**
     * Likes (true) or unlikes (false) the moment.
     */
    override fun likeMoment(momentId: String, like: Boolean) {
        val service = RetrofitClient.service(MomentService::class.java)
        val request = if (like) service.likeMoment(momentId) else service.unlikeMoment(momentId)
        // The observer receives the requested state, not a state read back from the server.
        submitRequest(request, this, MomentDetailActionObserver(this, like))
        view?.showLoading()
    }
}
