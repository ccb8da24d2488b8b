package com.rentedex.app.pages.login

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import app.launch.Navigator
import app.login.LoginContract
import app.login.LoginHelper
import com.evvator.android.radui.mvp.MvpActivity
import com.rentedex.app.R
import com.rentedex.app.bean.LoginResult
import com.rentedex.app.bean.LoginUserInfo
import com.rentedex.app.pages.PageNavUtils

/**
 * The login screen the app opens for a user with no session: it leads to the mobile login, and once a login and its profile
 * set-up are complete (PageNavUtils.completeLogin) it opens the main screen.
 */
class LoginActivity : MvpActivity<LoginContract.View, LoginContract.Presenter>(), LoginContract.View {

    override fun getLayout() = R.layout.activity_login

    override fun createPresenter() = LoginPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (completeIfLoggedIn(intent)) return
        findViewById<Button>(R.id.btnMobileLogin).setOnClickListener {
            Navigator.startActivity(this, LoginMobileActivity::class.java)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        completeIfLoggedIn(intent)
    }

    private fun completeIfLoggedIn(intent: Intent?): Boolean {
        if (intent?.getBooleanExtra(PageNavUtils.EXTRA_LOGIN_COMPLETED, false) != true) return false
        Navigator.startMainActivity(this)
        finish()
        return true
    }

    override fun onLoginSuccess(loginResult: LoginResult) {
        LoginHelper.saveTokens(loginResult, presenter)
    }

    override fun onLoginUserInfo(loginResult: LoginResult, loginUserInfo: LoginUserInfo) {
        LoginHelper.completeLogin(this, loginResult, loginUserInfo)
    }
}
