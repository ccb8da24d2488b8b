/*
 * Declares the mobile login contract: the view handles a LoginResult and moves on with a
 * LoginUserInfo, while the presenter loads user info, calls connectRongIm with a token and
 * refreshes the blacklist.
 */
package com.rentedex.app.pages.login

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.LoginResult
import com.rentedex.app.bean.LoginUserInfo

class LoginMobileContract {
    interface View : BaseView {
        fun navToNext(user: LoginUserInfo)

        fun handleLoginResult(loginResult: LoginResult)
    }

    interface Presenter : BasePresenter<View> {

        fun userInfo()

        fun connectRongIm(token: String)

        fun refreshBlacklist()
    }
}
