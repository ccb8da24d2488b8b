/*
 * Contract for SMS-code login. The view is told when a code has been sent and when login finishes,
 * and it can be asked to show the captcha. The presenter requests codes with a captcha token and
 * logs in with a phone number and an SMS code.
 */
package app.login

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.LoginResult

/**
 * 手机号登录/注册契约协议
 */
class LoginSmsCodeContract {

    interface View : LoadingView {

        /**
         * 短信验证码已经发送
         */
        fun onSmsCodeSent()

        /**
         * 登录结果回调
         */
        fun onLoginResult(loginResult: LoginResult?)

        fun showCaptcha()
    }

    interface Presenter : BoundPresenterHolder<View> {

        /**
         * 请求发送短信验证码
         *
         * @param mobile 需要登录/注册的手机号
         * @param validate 网易易盾返回的验证码
         */
        fun requestSmsCode(mobile: String, validate: String)

        fun login(phone: String, smsCode: String)
    }
}
