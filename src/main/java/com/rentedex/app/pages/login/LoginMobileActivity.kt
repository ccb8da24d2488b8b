/*
 * Logs in by mobile number, by SMS code or password in swapped fragments, or through the WeChat
 * and QQ buttons. onLoginResult and onRegistered both go through handleLoginResult.
 * onUserInfoBound takes the same exit as onLoginUserInfo, which completes the login and finishes
 * the screen. Progress events posted on EventBus show and hide the loading dialog, so the activity
 * is registered from onCreate to onDestroy.
 */
package com.rentedex.app.pages.login

import android.os.Bundle
import android.widget.Button
import app.login.LoginHelper
import app.login.LoginMobileContract
import app.login.LoginPasswordFragment
import app.login.QqLoginClickListener
import app.login.ShareAuthListener
import app.login.WeChatLoginClickListener
import com.evvator.android.radui.mvp.MvpActivity
import com.rentedex.app.R
import com.rentedex.app.bean.LoginResult
import com.rentedex.app.bean.LoginUserInfo
import com.rentedex.app.bean.event.DismissMobileLoginProgressEvent
import com.rentedex.app.bean.event.ShowMobileLoginProgressEvent
import com.umeng.socialize.UMAuthListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Login by mobile number: hosts the SMS code and the password login fragments and the WeChat/QQ sign-in buttons, and completes
 * the login with the result any of them gets.
 */
class LoginMobileActivity : MvpActivity<LoginMobileContract.View, LoginMobileContract.Presenter>(), LoginMobileContract.View {

    companion object {
        @JvmStatic
        fun getPresenter(activity: LoginMobileActivity): LoginMobileContract.Presenter = activity.presenter

        @JvmStatic
        fun createShareAuthListener(activity: LoginMobileActivity): UMAuthListener = ShareAuthListener(activity)
    }

    override fun getLayout() = R.layout.activity_login_mobile

    override fun createPresenter() = LoginMobilePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the first fragment is added, and unregistered in onDestroy before the
        // activity is torn down.
        EventBus.getDefault().register(this)
        findViewById<Button>(R.id.btnWeChatLogin).setOnClickListener(WeChatLoginClickListener(this))
        findViewById<Button>(R.id.btnQqLogin).setOnClickListener(QqLoginClickListener(this))
        // On recreation the fragment manager restores the fragment shown, so the SMS fragment is
        // added only on first creation.
        if (savedInstanceState == null) {
            // No number and no agreement yet: the SMS form starts empty.
            switchToSmsCodeLogin(null, false)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun switchToSmsCodeLogin(mobile: String?, agree: Boolean) {
        // replace swaps whichever login fragment is showing and carries mobile and agree across;
        // for example, going from password back to SMS keeps the typed number.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flLoginContent, LoginSmsCodeFragment.newInstance(mobile, agree))
            .commit()
    }

    fun showLoginPassword(mobile: String?, agree: Boolean) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.flLoginContent, LoginPasswordFragment.newInstance(mobile, agree))
            .commit()
    }

    /** Keeps the tokens of a login and asks for the user's info, which [onLoginUserInfo] then receives. */
    fun handleLoginResult(loginResult: LoginResult) {
        LoginHelper.saveTokensForMobile(loginResult, presenter)
    }

    override fun onLoginResult(loginResult: LoginResult?) {
        // A null result is ignored: no tokens are saved and the screen stays open.
        handleLoginResult(loginResult ?: return)
    }

    override fun onLoginUserInfo(loginResult: LoginResult, loginUserInfo: LoginUserInfo) {
        LoginHelper.completeLogin(this, loginResult, loginUserInfo)
        // The screen finishes after the login is completed, so it leaves the back stack.
        finish()
    }

    override fun onUserInfoBound(loginResult: LoginResult, loginUserInfo: LoginUserInfo) {
        // Binding a social account ends the same way as a normal login.
        onLoginUserInfo(loginResult, loginUserInfo)
    }

    override fun onRegistered(loginResult: LoginResult) {
        // A new registration is handled like a login, starting with its tokens.
        handleLoginResult(loginResult)
    }

    /**
     * MAIN thread mode lets the event be posted from any thread while the dialog is shown on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowProgress(event: ShowMobileLoginProgressEvent) {
        showLoadingDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissProgress(event: DismissMobileLoginProgressEvent) {
        dismissLoadingDialog()
    }
}
