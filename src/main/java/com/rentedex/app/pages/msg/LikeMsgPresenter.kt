/*
 * Loads pages of like messages for the like screen through MessageService. setPresenter must run
 * before loadLikes, because it creates pageMemo.
 */
package com.rentedex.app.pages.msg

import app.msg.ui.LikeMsgObserver
import app.msg.ui.LikeMsgContract
import app.http.RetrofitClient
import app.http.submitRequest
import app.http.api.MessageService
import com.evvator.android.radlib.memo.PageMemoHelper
import com.rentedex.app.pages.mvp.MyPresenterImpl

class LikeMsgPresenter : MyPresenterImpl<LikeMsgContract.View>() , LikeMsgContract.Presenter {

    lateinit var pageMemo: PageMemoHelper

    override fun loadLikes(refresh: Boolean) {
        // The page memo is updated for this refresh mode before its page is read for the request.
        // The same refresh flag goes to LikeMsgObserver.
        pageMemo.flipPage(refresh)
        val api = RetrofitClient.create(MessageService::class.java)
        val request = api.getLikes(pageMemo.page)
        submitRequest(request,this, LikeMsgObserver(this,refresh))
    }

    override fun setPresenter(view: LikeMsgContract.View) {
        super.setPresenter(view)
        pageMemo = PageMemoHelper()
    }
}
