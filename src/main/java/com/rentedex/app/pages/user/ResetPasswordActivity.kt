/*
 * Drives the password reset: the SMS-code button hands off to a listener, the captcha result goes
 * to CaptchaCallback, and the submit button sends mobile, code and new password to the presenter
 * once all three are filled. When a code has been sent, onSendCodeSuccess restarts a
 * ResendCountdownTimer and disables the code button while it shows the remaining seconds.
 * onResetSuccess closes the screen, and the timer and the captcha instance are released in
 * onDestroy.
 */
package com.rentedex.app.pages.user

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.user.profile.CaptchaCallback
import app.user.profile.PasswordVisibilityListener
import app.user.profile.ResendCountdownTimer
import app.user.profile.ResetPasswordContract
import app.user.profile.ResetPasswordSubmitListener
import app.util.ToastUtil2
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.rentedex.app.R

/**
 * Reset the password: get an SMS code for the mobile (after the captcha), then send code and new
 * password.
 */
class ResetPasswordActivity : MvpTitleBarActivity<ResetPasswordContract.View, ResetPasswordContract.Presenter>(), ResetPasswordContract.View {

    private var countDownTimer: CountDownTimer? = null

    override fun createPresenter(): ResetPasswordPresenter = ResetPasswordPresenter()

    override fun getLayout(): Int = R.layout.activity_reset_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("重置密码")
        findViewById<View>(R.id.tvSmsCode).setOnClickListener(ResetPasswordSubmitListener(this))
        findViewById<CheckBox>(R.id.cbShowPwd).setOnCheckedChangeListener(PasswordVisibilityListener(this))
        findViewById<View>(R.id.btnSubmit).setOnClickListener {
            val mobile = findViewById<EditText>(R.id.edtMobile).text.toString()
            val code = findViewById<EditText>(R.id.edtCode).text.toString()
            val passwd = findViewById<EditText>(R.id.edtPwd).text.toString()
            // The first empty field wins: with both mobile and code empty, only the mobile prompt
            // shows, and nothing is sent until all three have text.
            when {
                TextUtils.isEmpty(mobile) -> ToastUtil2.show("请输入手机号")
                TextUtils.isEmpty(code) -> ToastUtil2.show("请输入验证码")
                TextUtils.isEmpty(passwd) -> ToastUtil2.show("请输入密码")
                else -> presenter.resetPassword(mobile, code, passwd)
            }
        }
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)

    /**
     * Builds a captcha configuration whose result goes to CaptchaCallback, initialises the shared
     * Captcha instance with it and starts validation.
     */
    fun showChecker() {
        // 使用验证码二次校验
        val configuration = CaptchaConfiguration.Builder()
                .captchaId("YOUR_CAPTCHA_ID")
                .mode(CaptchaConfiguration.ModeType.MODE_CAPTCHA)
                .listener(CaptchaCallback(this))
                .build(this)
        Captcha.getInstance().init(configuration).validate()
    }

    fun showCountDownView(countDown: Boolean, mills: Long = 0) {
        val tvSmsCode = findViewById<TextView>(R.id.tvSmsCode)
        if (countDown) {
            // Seconds are whole and rounded down: 60000 ms shows 60 and 59500 ms shows 59.
            tvSmsCode.text = "重新获取(${mills / 1000})"
            tvSmsCode.isEnabled = false
        } else {
            tvSmsCode.text = "获取验证码"
            tvSmsCode.isEnabled = true
        }
    }

    override fun onSendCodeSuccess() {
        // Any running timer is cancelled first, so a second successful send does not leave two
        // timers updating the button.
        countDownTimer?.cancel()
        countDownTimer = ResendCountdownTimer(this, 1000, 60 * 1000, 500)
        countDownTimer?.start()
        showCountDownView(true, 60 * 1000)
    }

    override fun onResetSuccess() {
        ToastUtil2.show("密码已重置")
        finish()
    }

    override fun onDestroy() {
        // The timer is stopped before the activity goes away, so no further ticks run against it.
        countDownTimer?.cancel()
        super.onDestroy()
        Captcha.getInstance().destroy()
    }
}
