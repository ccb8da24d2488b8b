/*
 * Declares a presenter that requests an SMS code for a mobile number and resets the password with
 * that code.
 */
package com.rentedex.app.pages.user

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

class ResetPasswordContract {
    interface View : BaseView {
        fun updatePasswdView()
        fun countDown()
    }

    interface Presenter : BasePresenter<View> {
        fun smsCode(mobile: String)
        fun resetPasswd(mobile: String, passwd: String, code: String)
    }
}
