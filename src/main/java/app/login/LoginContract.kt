package app.login

import app.ui.base.fragment.e_2

class LoginContract {

    /**
     * View adds nothing to LoginHelper.View2; Presenter adds login.
     */
    interface View : LoginHelper.View2

    interface Presenter : e_2<View>, LoginHelper.Presenter {

        fun login(loginType: Int, phone: String, code: String)

    }

}
