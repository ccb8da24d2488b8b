/*
 * Declares the password login contract: login takes a mobile number and password, and the view
 * gets the LoginResult through navToLoginNext.
 */
package com.rentedex.app.pages.login

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.LoginResult

class LoginPasswordContract {
    interface View : BaseView {
        fun navToLoginNext(loginResult: LoginResult)
    }

    interface Presenter : BasePresenter<View> {
        /**
         * 输入密码，进行登录操作
         */
        fun login(mobile: String, pwd: String)
    }
}
