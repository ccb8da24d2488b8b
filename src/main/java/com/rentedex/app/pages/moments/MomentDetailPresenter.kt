package com.rentedex.app.pages.moments

import app.http.RetrofitClient
import app.http.api.MomentService
import app.http.api.UserApi
import app.http.submitRequest
import app.moments.ui.DeleteMomentObserver
import app.moments.ui.LoadMomentObserver
import app.moments.ui.MomentDetailActionObserver
import app.moments.ui.MomentDetailCommentsObserver
import app.moments.ui.MomentDetailGiftRankingObserver
import app.moments.ui.SubmitCommentObserver
import com.evvator.android.radlib.memo.PageMemoHelper
import com.rentedex.app.pages.mvp.MyPresenterImpl
import io.reactivex.disposables.CompositeDisposable

/**
 * A moment (activity/detail), its root comments and gift ranking, and the actions on it.
 */
class MomentDetailPresenter : MyPresenterImpl<MomentDetailContract.View>(), MomentDetailContract.Presenter {

    private val pageMemo = PageMemoHelper()

    /**
     * Holds the subscriptions the comment observer ends.
     */
    val autoDisposer = CompositeDisposable()

    override fun loadMoment(momentId: String) {
        val request = RetrofitClient.service(MomentService::class.java).getMomentDetail(momentId)
        submitRequest(request, this, LoadMomentObserver(this))
    }

    /**
     * Reloads the first page of comments and the gift ranking, which a sent gift changes.
     */
    override fun loadComments(momentId: String) {
        pageMemo.flipPage(true)
        val service = RetrofitClient.service(MomentService::class.java)
        submitRequest(service.getMomentComments(momentId, pageMemo.position), this, MomentDetailCommentsObserver(this, true))
        submitRequest(service.getGiftRanking(momentId), this, MomentDetailGiftRankingObserver(this))
    }

    override fun sendComment(momentId: String, content: String) {
        val request = RetrofitClient.service(MomentService::class.java).commentMoment(momentId, content)
        submitRequest(request, this, SubmitCommentObserver(this))
        view?.showLoading()
    }

    override fun delete(momentId: String) {
        val request = RetrofitClient.service(MomentService::class.java).deleteMoment(momentId)
        submitRequest(request, this, DeleteMomentObserver(this, momentId))
        view?.showLoading()
    }

    /**
     * Likes or unlikes the moment.
     */
    override fun likeComment(userId: String, liked: Boolean) {
        val service = RetrofitClient.service(MomentService::class.java)
        val request = if (liked) service.likeMoment(userId) else service.unlikeMoment(userId)
        submitRequest(request, this, MomentDetailActionObserver(this, liked))
        view?.showLoading()
    }

    override fun followUser(momentId: String, followed: Boolean) {
        val request = RetrofitClient.service(UserApi::class.java).followUser(momentId, if (followed) 1 else 0)
        submitRequest(request, this, MomentDetailActionObserver(this, followed))
        view?.showLoading()
    }
}
