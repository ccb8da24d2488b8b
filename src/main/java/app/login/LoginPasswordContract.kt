/*
 * Contract for account-and-password login: the presenter takes the credentials and the view moves
 * on with the resulting LoginResult.
 */
package app.login

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.LoginResult

class LoginPasswordContract {
    interface View : LoadingView {
        fun navToLoginNext(loginResult: LoginResult)
    }

    interface Presenter : BoundPresenterHolder<View> {
        fun loginWithAccount(account: String, password: String)
    }
}
