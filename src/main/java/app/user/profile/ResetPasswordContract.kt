/*
 * Declares the view and presenter of the password reset screen. The presenter sends SMS codes and
 * resets the password, and the view is told of each success.
 */
package app.user.profile

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class ResetPasswordContract {
    interface View : LoadingView {
        fun onResetSuccess()
        fun onSendCodeSuccess()
    }

    interface Presenter : BoundPresenterHolder<View> {
        /**
         * validate is the token that CaptchaCallback receives from the captcha.
         */
        fun sendSmsCode(phone: String, validate: String)
        fun resetPassword(phone: String, code: String, password: String)
    }
}
