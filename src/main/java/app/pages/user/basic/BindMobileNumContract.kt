/*
 * Contract for binding a mobile number to an OAuth account. The presenter also takes on
 * LoginHelper's login role, sends the SMS code once the captcha passes, then submits the bind.
 */
package app.pages.user.basic

import app.ui.base.fragment.BoundPresenterHolder
import app.login.LoginHelper

class BindMobileNumContract {

    interface View : LoginHelper.View {
        fun onBindSuccess()
    }

    interface Presenter : BoundPresenterHolder<View>, LoginHelper.Presenter {
        fun bindMobile(
            type: Int,
            oauthName: String,
            openId: String,
            mobile: String,
            code: String
        )

        fun sendSmsCode(mobile: String, validate: String)
    }
}
