/*
 * Screen that links a phone number to an OAuth login. It reads the OAuth type, name and openid
 * from its intent and hands taps on the code and submit views to listener objects. It also runs a
 * captcha check and a resend countdown on the code view. The presenter's results come back through
 * the View callbacks, which pass login results to LoginHelper to store tokens and finish login.
 * The user cannot leave with the back key or the left title button.
 */
package com.rentedex.app.pages.user.basic

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.evernote.android.state.State
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.rentedex.app.R
import com.rentedex.app.bean.LoginResult
import com.rentedex.app.bean.LoginUserInfo

import app.login.LoginHelper

import kotlinx.android.synthetic.main.activity_bind_mobile_num.*
import app.pages.user.basic.BindMobileCountDownTimer
import app.pages.user.basic.BindMobileNumContract
import app.pages.user.basic.CaptchaCallback
import app.pages.user.basic.SendCodeClickListener
import app.pages.user.basic.SubmitClickListener

class BindMobileNumActivity : MvpTitleBarActivity<BindMobileNumContract.View, BindMobileNumContract.Presenter>(), BindMobileNumContract.View {

    companion object {
        const val EXTRA_TYPE = "type"
        const val EXTRA_NAME = "name"
        const val EXTRA_OPENID = "openid"

        /**
         * Lets the helper listeners and callbacks reach this activity's presenter.
         */
        fun presenterOf(activity: BindMobileNumActivity) = activity.presenter

    }

    @State
    var oauthType = 0

    @State
    lateinit var oauthName: String

    @State
    lateinit var oauthOpenId: String

    override fun getLayout() = R.layout.activity_bind_mobile_num

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start reads the intent, and a missing name or openid throws, so the caller
        // must supply both.
        if (savedInstanceState == null) {
            oauthType = intent.getIntExtra(EXTRA_TYPE, 0)
            oauthName = intent.getStringExtra(EXTRA_NAME)
                    ?: throw IllegalArgumentException("name is null")
            oauthOpenId = intent.getStringExtra(EXTRA_OPENID)
                    ?: throw IllegalArgumentException("openid is null")
        }

        setTitle("绑定手机号")
        // Clearing the text, together with the onClick override below, leaves the left title
        // button with no visible label and no action.
        titleBarHelper.leftBarButton.text = ""
        findViewById<TextView>(R.id.tvSmsCode).setOnClickListener(SendCodeClickListener(this))
        findViewById<Button>(R.id.btnSubmit).setOnClickListener(SubmitClickListener(this))
    }

    override fun onBackPressed() {
        // disable back button
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.leftBarButton -> return
            else -> {
                super.onClick(view)
            }
        }
    }

    override fun createPresenter() = BindMobileNumPresenter()

    /**
     * Starts a captcha check whose result goes to CaptchaCallback.
     */
    fun showChecker() {
        // 使用验证码二次校验
        val listener = CaptchaCallback(this)
        val configuration = CaptchaConfiguration.Builder()
                .captchaId("YOUR_CAPTCHA_ID")
                .mode(CaptchaConfiguration.ModeType.MODE_CAPTCHA)
                .listener(listener)
                .build(this)
        Captcha.getInstance().init(configuration).validate()
    }

    private var countDownTimer: CountDownTimer? = null

    private fun cancelCountDown() {
        countDownTimer?.cancel()
        showCountDownView(false)
    }

    override fun onBindSuccess() {
        // 倒计时
        countDownTimer?.cancel()
        // Replaces any running timer so that two countdowns never update the code view at once.
        countDownTimer = BindMobileCountDownTimer(this, 60 * 1000, 1000 * 60, 500)
        countDownTimer?.start()
        showCountDownView(true, 60 * 1000)
    }

    fun showCountDownView(countDown: Boolean, mills: Long = 0) {
        if (countDown) {
            // For example, 60000 ms shows 重新获取(60) and disables the view until it is reset with
            // false.
            val seconds = mills / 1000
            tvSmsCode.text = "重新获取(${seconds})"
            tvSmsCode.isEnabled = false
        } else {
            tvSmsCode.text = "获取验证码"
            tvSmsCode.isEnabled = true
        }
    }

    override fun onDestroy() {
        // Stopping the timer before super keeps it from updating the views of a destroyed
        // activity.
        cancelCountDown()
        super.onDestroy()
        Captcha.getInstance().destroy()
    }

    override fun onLoginSuccess(loginResult: LoginResult) {
        LoginHelper.saveTokens(loginResult, presenter)
    }

    override fun onLoginUserInfo(loginResult: LoginResult, user: LoginUserInfo) {
        LoginHelper.completeLogin(this, loginResult, user)
    }

}
