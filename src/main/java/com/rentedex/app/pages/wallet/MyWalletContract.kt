/*
 * The presenter fetches the wallet, pays an amount of a type with a payment string and withdraws
 * an amount of a type. The view shows wallet data, recharge or exchange views by type and the
 * alipay string, and gives its host activity.
 */
package com.rentedex.app.pages.wallet

import android.app.Activity
import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.WalletInfo

class MyWalletContract {

    interface View: BaseView {

        fun updateWalletViews(wallet: WalletInfo)

        fun getHostActivity(): Activity

        fun showRechargeView(type: Int)

        fun showExchangeView(type: Int)

        fun updateAlipayView(alipay: String)
    }

    interface Presenter: BasePresenter<View> {

        fun fetchWalletInfo()

        fun pay(type: Int, amount: Int, payment: String)

        fun withdraw(type: Int, amount: Int)
    }
}
