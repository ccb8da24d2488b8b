/*
 * Declares the view and presenter interfaces for a recharge screen: the presenter fetches wallet
 * info and pays, and the view shows the resulting PayResultEvent.
 */
package com.rentedex.app.pages.pxb

import android.app.Activity

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.event.PayResultEvent

class RechargePxbContract {
    interface View : BaseView {
        fun updatePayResultView(event: PayResultEvent)
        /**
         * The return type is nullable, so callers must handle a view that has no Activity to give.
         */
        fun getHostActivity(): Activity?
    }

    interface Presenter : BasePresenter<View> {
        fun fetchWalletInfo()

        fun pay(type: Int, amount: Int, payment: String)
    }
}
