/*
 * Declares the launch screen's presenter, which fetches the open ad and user info, and the view,
 * which shows the ad, a load error or user info, or goes to login.
 */
package app.launch

import com.rentedex.app.bean.GdBean
import com.rentedex.app.bean.UserInfo
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class LaunchContract {
    interface Presenter: BoundPresenterHolder<View> {
        fun getOpenAd()
        fun fetchUserInfo()
    }

    interface View: LoadingView {
        fun showAd(bean: GdBean)
        fun showLoadError()
        fun showUserInfo(info: UserInfo)
        fun navigateToLogin()

        fun updateBackgroundView()
    }
}
