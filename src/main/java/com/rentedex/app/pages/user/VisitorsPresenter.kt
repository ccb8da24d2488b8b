/*
 * Loads the visitor summary and pages through visit history, handing each response to an observer
 * bound to this presenter and disposed with the view's scope.
 */
package com.rentedex.app.pages.user

import com.evvator.android.radlib.memo.PageMemoHelper
import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.autoDisposeSubscribe
import com.rentedex.app.pages.mvp.MyPresenterImpl
import app.user.profile.VisitorsListObserver
import app.user.profile.VisitorsSummaryObserver

class VisitorsPresenter : MyPresenterImpl<VisitorsContract.View>(), VisitorsContract.Presenter {

    /**
     * Created in setPresenter, so calling fetchVisitors before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pageMemo: PageMemoHelper

    override fun setPresenter(view: VisitorsContract.View) {
        super.setPresenter(view)
        pageMemo = PageMemoHelper()
    }

    override fun fetchVisitorsSummary() {
        RetrofitClient.service(UserApi::class.java).getVisitorsSummary()
                .autoDisposeSubscribe(viewScopeProvider, VisitorsSummaryObserver(this))
    }

    override fun fetchVisitors(pullDown: Boolean) {
        // Moves the page before it is read, so the request uses the page chosen by pullDown.
        pageMemo.flipPage(pullDown)
        RetrofitClient.service(UserApi::class.java).listVisitHistory(pageMemo.page)
                .autoDisposeSubscribe(viewScopeProvider, VisitorsListObserver(this))
    }

}
