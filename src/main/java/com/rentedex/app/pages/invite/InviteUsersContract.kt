/*
 * Declares the invited users contract: the presenter loads users by type and VIP flag, and the
 * view receives counts, a list page with its pullDown flag and a refresh-completion call.
 */
package com.rentedex.app.pages.invite

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.InviteInfo
import com.rentedex.app.bean.InviteUser

class InviteUsersContract {

    interface View : BaseView {
        fun updateUserCountView(info: InviteInfo)

        fun updateUserListView(list: List<InviteUser>, pullDown:Boolean)

        fun completeRefresh()
    }

    interface Presenter : BasePresenter<View> {
        fun fetchInvitedUsers(type: String, isVip: Boolean, pullDown:Boolean)
    }
}
