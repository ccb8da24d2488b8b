/*
 * Loads paged lists from InviteApi for reports, all comments, comments of one type and one user's
 * comments, plus a single comment-cause lookup. All four paged loads share one PageMemoHelper.
 * Each calls flipPage(pullDown), requests pageMemo.page and passes pullDown on to its observer.
 * Paging state therefore carries over between these lists when more than one is loaded. The helper
 * is created in setPresenter, which must run before any paged load.
 */
package com.rentedex.app.invite.mvp

import com.evvator.android.radlib.memo.PageMemoHelper
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import com.evvator.android.radui.mvp.BasePresenterImpl
import app.invite.contract.ExamineCauseObserver
import app.invite.contract.ExamineCommentsLoadObserver
import app.invite.contract.ExamineCommentsObserver
import app.invite.contract.ExamineCommentsPageObserver
import app.invite.contract.ExamineContract
import app.invite.contract.ExamineListObserver

class ExaminePresenter : BasePresenterImpl<ExamineContract.View>(), ExamineContract.Presenter {

    /**
     * This field is only assigned in setPresenter, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageMemo: PageMemoHelper

    override fun loadReports(pullDown: Boolean) {
        // The page is moved before it is read, so the request asks for whatever page flipPage
        // leaves set.
        pageMemo.flipPage(pullDown)
        val inviteApi = RetrofitClient.service(InviteApi::class.java)
        inviteApi.getReportPage(pageMemo.page).autoDisposeSubscribe(
            viewScopeProvider,
            ExamineListObserver(this, pullDown)
        )
    }

    override fun loadComments(pullDown: Boolean) {
        pageMemo.flipPage(pullDown)
        val inviteApi = RetrofitClient.service(InviteApi::class.java)
        inviteApi.getComments(pageMemo.page).autoDisposeSubscribe(
            viewScopeProvider,
            ExamineCommentsObserver(this, pullDown)
        )
    }

    /**
     * This lookup is not paged, so pageMemo is left untouched, and a null appointId is passed on
     * as is.
     */
    override fun loadCommentCause(appointId: String?, type: Int) {
        RetrofitClient.service(InviteApi::class.java).getCommentCause(appointId, type)
            .autoDisposeSubscribe(viewScopeProvider, ExamineCauseObserver(this))
    }

    override fun loadCommentsByType(pullDown: Boolean, type: Int) {
        pageMemo.flipPage(pullDown)
        val inviteApi = RetrofitClient.service(InviteApi::class.java)
        inviteApi.getCommentsByType(pageMemo.page, type).autoDisposeSubscribe(
            viewScopeProvider,
            ExamineCommentsPageObserver(this, pullDown)
        )
    }

    override fun loadUserComments(pullDown: Boolean, userId: String) {
        pageMemo.flipPage(pullDown)
        val inviteApi = RetrofitClient.service(InviteApi::class.java)
        inviteApi.getUserComments(userId, pageMemo.page).autoDisposeSubscribe(
            viewScopeProvider,
            ExamineCommentsLoadObserver(this, pullDown)
        )
    }

    override fun setPresenter(view: ExamineContract.View) {
        super.setPresenter(view)
        // A new helper is made each time a view is set, so re-attaching drops any earlier paging
        // state.
        pageMemo = PageMemoHelper()
    }
}
