/*
 * Declares the invite home contract: fetchHomeInfo on the presenter leads to updateHomeInfoView
 * with an InviteHome.
 */
package com.rentedex.app.pages.invite

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.InviteHome

class InviteHomeContract {

    interface View : BaseView {
        fun updateHomeInfoView(info: InviteHome)
    }

    interface Presenter : BasePresenter<View> {
        fun fetchHomeInfo()
    }
}
