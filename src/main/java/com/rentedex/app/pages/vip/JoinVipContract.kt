/*
 * The presenter fetches wallet info and joins VIP by a type number and a payment string. The view
 * supplies its host activity and shows wallet data, the user's deadline hint and completion.
 */
package com.rentedex.app.pages.vip

import android.app.Activity
import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.bean.WalletInfo

class JoinVipContract {

    interface View : BaseView {

        fun getHostActivity(): Activity

        fun updateDeadlineHintView(user: UserInfo)

        fun updateWalletViews(info: WalletInfo)

        fun completeJoinVip()
    }

    interface Presenter : BasePresenter<View> {

        fun fetchWalletInfo()

        fun joinVip(vipType: Int, payment: String)

        fun fetchWalletInfo(navResult: Boolean)
    }
}
