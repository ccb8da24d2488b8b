/*
 * Declares the SMS code login contract: code requests a code for a mobile number, login checks
 * phone and code and reports success through navToLoginNext, and countDown starts the view's
 * countdown.
 */
package com.rentedex.app.pages.login

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.LoginResult

class LoginSmsCodeContract {
    interface View : BaseView {
        /**
         * 验证码验证成功
         */
        fun navToLoginNext(result: LoginResult)

        /**
         * 倒计时
         */
        fun countDown()
    }

    interface Presenter : BasePresenter<View> {
        /**
         * 获取手机验证码
         */
        fun code(mobile: String)

        /**
         * 验证手机验证码
         */
        fun login(phone: String, smsCode: String)
    }
}
