/*
 * Declares the mobile login screen's contract. The presenter continues a login from a LoginResult
 * by password or by token. The view receives the login result, the fetched and bound user info,
 * and registration results.
 */
package app.login

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.LoginResult
import com.rentedex.app.bean.LoginUserInfo

class LoginMobileContract {
    interface Presenter : BoundPresenterHolder<View> {
        fun loginWithPassword(loginResult: LoginResult)
        fun loginWithToken(loginResult: LoginResult)
    }

    interface View : LoadingView {
        fun onLoginResult(loginResult: LoginResult?)
        fun onLoginUserInfo(loginResult: LoginResult, loginUserInfo: LoginUserInfo)
        fun onUserInfoBound(loginResult: LoginResult, loginUserInfo: LoginUserInfo)
        fun onRegistered(loginResult: LoginResult)
    }
}
