/*
 * Loads a parent comment's replies page by page and posts new replies through DateService,
 * reporting results to the bound view. pageMemo is created in setPresenter, so binding must happen
 * before fetchSubComments. Every view call is null-safe, so results that arrive after the view has
 * gone are dropped.
 */
package com.rentedex.app.pages.date

import com.evvator.android.radlib.memo.PageMemoHelper
import com.rentedex.app.bean.DateComment
import com.rentedex.app.bean.UserInfoManager
import app.http.RetrofitClient
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.http.service.DateService
import app.http.submitRequest
import app.http.showError
import com.rentedex.app.pages.mvp.MyPresenterImpl

class SubCommentPresenter : MyPresenterImpl<SubCommentContract.View>(), SubCommentContract.Presenter {


    private lateinit var pageMemo: PageMemoHelper



    override fun setPresenter(view: SubCommentContract.View) {
        super.setPresenter(view)
        // A fresh helper on each bind starts paging over for that view.
        pageMemo = PageMemoHelper()
    }


    override fun fetchSubComments(parentId: String, pullDown: Boolean) {
        // The page number sent is the one the helper holds after this flip.
        pageMemo.flipPage(true)

        val service = RetrofitClient.service(DateService::class.java)
        val obv = service.subComments(parentId, pageMemo.page)
        obv.submitRequest(this, object : ApiResponseObserver<List<DateComment>>() {
            // Load failures are ignored and the list stays as it was.
            override fun onError(e: ResponseException) {

            }

            override fun onComplete() {

            }

            override fun onResponse(data: List<DateComment>?) {
                view?.updateCommentListView(data, pullDown)
            }

        })
    }


    override fun comment(dateId: String, content: String) {
        val service = RetrofitClient.service(DateService::class.java)
        val obv = service.subcomment(dateId, content)

        // Both onResponse and onError dismiss the dialog shown below, so it closes on either
        // outcome.
        obv.submitRequest(this, object: ApiResponseObserver<DateComment>(){
            override fun onError(e: ResponseException) {
                view?.dismissLoadingDialog()
                showError(e)
            }

            override fun onResponse(data: DateComment?) {
                view?.dismissLoadingDialog()
                if (data != null) {
                    // Fills in the current user when the server omits the author, because the
                    // adapter reads item.user without a null check.
                    if (data.user == null) {
                        data.user = UserInfoManager.get().userInfo
                    }
                    view?.appendComment(data)
                }
                // The keyboard is hidden and the input cleared even when the response carries no
                // comment.
                view?.hideSoftKeyboard()
                view?.clearCommentView()
            }

            override fun onComplete() {

            }
        })

        // The loading dialog appears once the request has been submitted.
        view?.showLoadingDialog()
    }
}
