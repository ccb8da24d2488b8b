/*
 * Extends the shared moment item contract with a per-user moment list: the presenter fetches one
 * user's moments with a pull-down flag, and the view receives the list with that flag and a call
 * to complete the refresh.
 */
package com.rentedex.app.pages.moments

import com.evvator.android.radui.mvp.BasePresenter
import com.rentedex.app.bean.Moment
import com.rentedex.app.pages.main.MomentItemContract

class UserMomentsContract {
    interface View :
        MomentItemContract.View {
        fun updateMomentListView(data: List<Moment>, pullDown: Boolean)
        fun completeRefresh()
    }

    interface Presenter : BasePresenter<View>,
        MomentItemContract.Presenter{
        fun fetchMoments(userId: String, pullDown: Boolean)
    }
}
