/*
 * Loads the replies under one comment a page at a time and posts new replies. Both go through
 * submitRequest with this presenter. pageMemo decides which page to ask for, and the observer is
 * told whether the load was a refresh.
 */
package com.rentedex.app.pages.date

import app.date.comment.SubCommentListObserver
import app.date.comment.CommentPostObserver
import app.date.comment.DateSubCommentContract
import app.http.RetrofitClient
import app.http.api.PartyService
import app.http.submitRequest
import com.evvator.android.radlib.memo.PageMemoHelper
import com.rentedex.app.pages.mvp.MyPresenterImpl

/**
 * Replies under one date comment (party/comment/sub), page by page, and posting a reply (party/reply).
 */
class DateSubCommentPresenter : MyPresenterImpl<DateSubCommentContract.View>(), DateSubCommentContract.Presenter {

    private val pageMemo = PageMemoHelper()

    /**
     * Gives outside code the same paging state this presenter advances.
     */
    fun getPageMemo(): PageMemoHelper {
        return pageMemo
    }

    override fun loadComments(parentId: String, refresh: Boolean) {
        // flipPage must run before page is read: refresh true goes back to the first page, and
        // false moves on to the next one.
        pageMemo.flipPage(refresh)
        val request = RetrofitClient.service(PartyService::class.java).getSubComments(parentId, pageMemo.page)
        submitRequest(request, this, SubCommentListObserver(this, refresh))
    }

    override fun replyComment(forumId: String, content: String) {
        val request = RetrofitClient.service(PartyService::class.java).replyComment(forumId, content)
        submitRequest(request, this, CommentPostObserver(this))
        // The loading indicator is shown after the request is submitted.
        view?.showLoading()
    }
}
