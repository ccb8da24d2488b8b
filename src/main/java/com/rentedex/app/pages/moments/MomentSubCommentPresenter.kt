/*
 * Sends the reply and paging requests for the sub-comment screen through the shared Retrofit
 * MomentService, handing each response to an observer built with this presenter. setPresenter must
 * run first, since it creates the page memo that fetchSubComments reads.
 */
package com.rentedex.app.pages.moments

import app.moments.ui.MomentSubCommentObserver
import app.moments.ui.MomentSubCommentsObserver
import com.evvator.android.radlib.memo.PageMemoHelper
import com.rentedex.app.pages.mvp.MyPresenterImpl
import app.http.RetrofitClient
import app.http.api.MomentService
import app.http.submitRequest

class MomentSubCommentPresenter: MyPresenterImpl<MomentSubCommentContract.View>(), MomentSubCommentContract.Presenter {

    private lateinit var pageMemo: PageMemoHelper

    override fun setPresenter(view: MomentSubCommentContract.View) {
        super.setPresenter(view)
        pageMemo = PageMemoHelper()
    }

    override fun comment(momentId: String, content: String) {
        val service = RetrofitClient.service(MomentService::class.java)
        val observable = service.commentMoment(momentId, content)
        observable.submitRequest(this, MomentSubCommentObserver(this))

        view?.showLoading()
    }

    override fun fetchSubComments(parentId: String, pullDown: Boolean) {
        // The memo's page is moved according to pullDown before its value is read for the request.
        pageMemo.flipPage(pullDown)
        val service = RetrofitClient.service(MomentService::class.java)
        val observable = service.getSubMomentComments(parentId, pageMemo.page)
        observable.submitRequest(this, MomentSubCommentsObserver(this, pullDown))
    }
}
