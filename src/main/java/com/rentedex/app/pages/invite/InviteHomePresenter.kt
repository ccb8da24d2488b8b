/*
 * Loads invite statistics for the invite home screen. The request is subscribed with the view's
 * scope provider, which ties its lifetime to the view. InviteHomeObserver receives this presenter
 * and handles the response.
 */
package com.rentedex.app.pages.invite

import com.evvator.android.radlib.memo.PageMemoHelper
import com.evvator.android.radui.mvp.BasePresenterImpl
import app.pages.invite.InviteHomeContract

import app.http.RetrofitClient
import app.http.api.InviteService
import app.http.autoDisposeSubscribe
import app.pages.invite.InviteHomeObserver

class InviteHomePresenter: BasePresenterImpl<InviteHomeContract.View>(), InviteHomeContract.Presenter {

    private lateinit var pageMemo: PageMemoHelper

    override fun setPresenter(view: InviteHomeContract.View) {
        super.setPresenter(view)
        // A new memo helper is created each time a view is attached.
        pageMemo = PageMemoHelper()
    }

    override fun fetchHomeInfo() {
        val observable = RetrofitClient.service(InviteService::class.java)
            .inviteStats
        observable.autoDisposeSubscribe(
            viewScopeProvider, InviteHomeObserver(this)
        )
    }
}
