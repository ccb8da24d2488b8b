package app.pages.user.basic

import com.evvator.android.radui.mvp.BasePresenter
import app.login.LoginHelper

class BindMobileNumContract {

    interface View : LoginHelper.View {
        fun onBindSuccess()
    }

    /**
     * Binding adds two calls on top of LoginHelper.Presenter; the view likewise extends
     * LoginHelper.View.
     */
    interface Presenter : BasePresenter<View>, LoginHelper.Presenter {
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
