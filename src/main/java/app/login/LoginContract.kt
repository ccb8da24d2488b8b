package app.login

import app.ui.base.fragment.BoundPresenterHolder

class LoginContract {

    /**
     * View adds nothing to LoginHelper.View; Presenter adds login.
     */
    interface View : LoginHelper.View

    interface Presenter : BoundPresenterHolder<View>, LoginHelper.Presenter {

        fun login(loginType: Int, phone: String, code: String)

    }

}
