/*
 * Sends party requests for the date detail screen: each method gets PartyService from
 * RetrofitClient, builds one call and hands it to submitRequest with an observer built from this
 * presenter, so results come back through those observers rather than return values. delete is the
 * exception and subscribes through autoDisposeSubscribe, tied to viewScopeProvider. pageMemo is
 * the only state kept here and exists only after setPresenter, so setLike must not run before it.
 */
package com.rentedex.app.pages.date

import app.date.comment.DateDetailContract
import app.date.comment.DateDetailLikeObserver
import app.date.comment.CommentListObserver
import app.date.comment.CommentObserver
import app.date.comment.DateDetailObserver
import app.date.comment.DeleteDateObserver
import com.evvator.android.radlib.memo.PageMemoHelper
import app.http.RetrofitClient
import app.http.api.PartyService
import app.http.autoDisposeSubscribe
import app.http.submitRequest
import com.rentedex.app.pages.mvp.MyPresenterImpl

class DateDetailPresenter : MyPresenterImpl<DateDetailContract.View>(), DateDetailContract.Presenter {

    lateinit var pageMemo: PageMemoHelper

    override fun setPresenter(view: DateDetailContract.View) {
        super.setPresenter(view)
        // Created here rather than at declaration, so each attached view gets its own paging
        // state.
        pageMemo = PageMemoHelper()
    }

    override fun loadDate(partyId: String) {
        val cl = RetrofitClient.service(PartyService::class.java)
        val request = cl.getPartyDetail(partyId)
        submitRequest(request, this, DateDetailObserver(this))
    }

    override fun submitComment(dateId: String, content: String) {
        val cl = RetrofitClient.service(PartyService::class.java)
        val request = cl.commentParty(dateId, content)
        submitRequest(request, this, CommentObserver(this))

        // Shown after the request is submitted.
        view?.showLoading()
    }

    override fun delete(id: String) {
        view?.showLoading()
        val cl = RetrofitClient.service(PartyService::class.java)
        val request = cl.delete(id)
        autoDisposeSubscribe(request, viewScopeProvider, DeleteDateObserver(this, id))
    }

    override fun setLike(partyId: String, pullDown: Boolean) {
        // Runs before the request is built, so getRootComments receives the page pageMemo holds
        // after this pull direction is applied.
        pageMemo.flipPage(pullDown)
        val cl = RetrofitClient.service(PartyService::class.java)
        val request = cl.getRootComments(partyId, pageMemo.page)
        submitRequest(request, this, CommentListObserver(this, pullDown))
    }

    override fun toggleLike(partyId: String, like: Boolean) {
        val api = RetrofitClient.service(PartyService::class.java)
        val request = if (like) {
            api.likeParty(partyId)
        } else {
            api.unlikeParty(partyId)
        }
        submitRequest(request, this, DateDetailLikeObserver(this, like))
        view?.showLoading()
    }

}
