/*
 * Declares the follow-feed contract by extending the moment-item contracts with a keyword moment
 * fetch and a list update that respects pull-down refresh.
 */
package com.rentedex.app.pages.main

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.Moment

class FollowContract {

    interface View : BaseView, MomentItemContract.View {
        fun completeRefresh()
        fun updateMomentListView(moments: List<Moment>, pullDown: Boolean)
    }

    interface Presenter : BasePresenter<View>, MomentItemContract.Presenter {
        fun fetchMoment(keyword: String, pullDown: Boolean)
    }

}
