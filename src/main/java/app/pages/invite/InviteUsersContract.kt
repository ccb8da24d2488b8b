/*
 * Defines the contract for the invite user list. The presenter is bound to a View and loads users
 * by type and VIP flag, either as a refresh or as the next page. The view receives the summary
 * info, the user lists (replaced or appended) and a finishLoading signal that closes each load.
 */
package app.pages.invite

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.InviteInfo
import com.rentedex.app.bean.InviteUser

/**
 * 邀请列表模块P层及V层之间的契约
 */
class InviteUsersContract {

    interface View: LoadingView {
        fun showInviteInfo(inviteInfo: InviteInfo?)
        fun showUsers(users: List<InviteUser>?, append: Boolean)
        fun finishLoading()
    }

    interface Presenter: BoundPresenterHolder<View> {
        fun loadUsers(type: String, isVip: Boolean, isRefresh: Boolean)
    }
}
