/*
 * Loads comment pages for CommentMsgContract.View. PageMemoHelper tracks the page number and
 * CommentMsgResponseObserver handles the response.
 */
package com.rentedex.app.pages.msg

import app.msg.ui.CommentMsgResponseObserver
import app.msg.ui.CommentMsgContract
import com.evvator.android.radlib.memo.PageMemoHelper
import app.http.RetrofitClient
import app.http.api.MessageService
import app.http.submitRequest
import com.rentedex.app.pages.mvp.MyPresenterImpl

class CommentMsgPresenter : MyPresenterImpl<CommentMsgContract.View>(), CommentMsgContract.Presenter {

    override fun loadComments(pullDown: Boolean) {
        // Adjusts the page before reading it, so the request uses the new page number.
        pageMemo.flipPage(pullDown)
        val observable =
            RetrofitClient.service(MessageService::class.java).getComments(pageMemo.page)
        observable.submitRequest(this,CommentMsgResponseObserver(this,pullDown))
    }

    lateinit var pageMemo: PageMemoHelper

    /**
     * Creates a fresh page memo, which must happen before loadComments reads pageMemo.
     */
    override fun setPresenter(view: CommentMsgContract.View) {
        super.setPresenter(view)
        pageMemo= PageMemoHelper()
    }

}
