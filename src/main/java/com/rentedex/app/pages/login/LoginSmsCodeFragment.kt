/*
 * Login screen where the user signs in with a phone number and an SMS code. newInstance stores the
 * phone and agreement flag as arguments, and onActivityCreated copies them into the fields on
 * first creation and wires every click. Tapping the code link checks the number and opens a
 * captcha that reports to this view. onSmsCodeSent starts a 60-second countdown that disables the
 * link. Login checks the fields in order, then calls the presenter, and the result goes to the
 * hosting LoginMobileActivity.
 */
package com.rentedex.app.pages.login

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import app.login.CaptchaVerifyListener
import app.login.LoginSmsCodeContract
import app.ui.base.fragment.BaseMvpFragment
import com.hjq.toast.ToastUtils
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.rentedex.app.R
import com.rentedex.app.bean.LoginResult
import com.rentedex.app.pages.PageNavUtils
import com.rentedex.app.util.StringCheckUtil

import kotlinx.android.synthetic.main.fragment_login_sms_code.*

class LoginSmsCodeFragment : BaseMvpFragment<LoginSmsCodeContract.View, LoginSmsCodeContract.Presenter>(),
        LoginSmsCodeContract.View {

    // The running countdown is kept so a new send can cancel it and onDestroyView can stop it. It
    // is null until the first code is sent.
    private var countDownTimer: CountDownTimer? = null

    companion object {
        /**
         * The keys "phone" and "agree" must match the ones read back in onActivityCreated.
         */
        fun newInstance(phone: String?, agree: Boolean = false): LoginSmsCodeFragment {
            val fragment = LoginSmsCodeFragment()
            val bundle = Bundle()
            bundle.putString("phone", phone)
            bundle.putBoolean("agree", agree)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_login_sms_code
    }

    override fun createPresenter(): LoginSmsCodePresenter {
        return LoginSmsCodePresenter()

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        btnLogin.setOnClickListener(this)
        tvLoginPassword.setOnClickListener(this)
        // Arguments are applied only on first creation, so a recreated fragment does not overwrite
        // what the user typed or ticked.
        if (savedInstanceState == null) {
            val phone = arguments?.getString("phone")
            if (!TextUtils.isEmpty(phone)) {
                edtMobile.setText(phone)
            }

            // When arguments are null the flag falls back to false.
            val agree = arguments?.getBoolean("agree") ?: false
            cbProtocol.isChecked = agree
        }

        btnTitleClose.setOnClickListener(this)
        tvSmsCode.setOnClickListener(this)
        tvUserProtocol.setOnClickListener(this)
        tvPrivacyProtocol.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSmsCode -> {
                // validate
                val phone = edtMobile.text.toString()
                // An invalid number returns here, before any captcha is shown.
                if (!StringCheckUtil.checkPhoneNum(phone)) {
                    return
                }
                showCaptcha()

            }
            // The current number and checkbox state are handed over so the password screen can
            // start with them. The cast requires the host to be LoginMobileActivity.
            R.id.tvLoginPassword -> {
                val phone = edtMobile.text.toString()
                val agree = cbProtocol.isChecked
                (requireActivity() as LoginMobileActivity).showLoginPassword(phone, agree)
            }
            // The checks run in a fixed order: empty phone, then code format, then agreement. The
            // first failure returns without calling the presenter.
            R.id.btnLogin -> {
                // validate
                if (TextUtils.isEmpty(edtMobile.text.toString())) {
                    ToastUtils.show("请输入手机号")
                    return
                }
                val smsCode = edtCode.text.toString()
                if (!StringCheckUtil.checkSmsCode(smsCode)) {
                    return
                }
                if (!cbProtocol.isChecked) {
                    ToastUtils.show("请同意盼汐《用户协议》和《隐私政策》")
                    return
                }

                presenter.login(edtMobile.text.toString(), edtCode.text.toString())
            }
            R.id.btnTitleClose -> {
                activity?.finish()
            }
            R.id.tvUserProtocol -> {
                PageNavUtils.navToWeb(requireContext(), "http://app.example/static/user_agreement.html")
            }
            R.id.tvPrivacyProtocol -> {
                PageNavUtils.navToWeb(requireContext(), "http://app.example/static/privacy_policy.html")
            }
            else -> super.onClick(v)
        }
    }

    // cancelCountDown writes to tvSmsCode, so it runs before super.onDestroyView. Cancelling here
    // also stops later ticks from touching a destroyed view.
    override fun onDestroyView() {
        cancelCountDown()
        super.onDestroyView()
    }

    // A null result, or a host that is not LoginMobileActivity, is ignored.
    override fun onLoginResult(result: LoginResult?) {
        val activity = activity
        if (activity != null && activity is LoginMobileActivity) {
            activity.handleLoginResult(result ?: return)
        }
    }

    // Any earlier timer is cancelled first, so repeated sends never leave two timers writing the
    // label.
    override fun onSmsCodeSent() {
        countDownTimer?.cancel()
        // The timer runs 60 s and ticks every 500 ms, so the whole-second label changes within
        // half a second of each boundary.
        countDownTimer = object : CountDownTimer(60_000L, 500) {
            override fun onFinish() {
                updateSmsButton(false)
            }

            override fun onTick(millisUntilFinished: Long) {
                updateSmsButton(true, millisUntilFinished)
            }
        }
        countDownTimer?.start()
        // Shows "60" at once instead of waiting for the first tick.
        updateSmsButton(true, 60_000L)
    }

    override fun showCaptcha() {
        val configuration = CaptchaConfiguration.Builder()
                .captchaId("YOUR_CAPTCHA_ID")
                .mode(CaptchaConfiguration.ModeType.MODE_CAPTCHA)
                .listener(CaptchaVerifyListener(this))
                .build(requireContext())
        Captcha.getInstance().init(configuration).validate()
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
        updateSmsButton(false)
    }

    // Integer division truncates. For example, 59,999 ms gives 59 and 999 ms gives 0.
    fun updateSmsButton(visible: Boolean, mills: Long = 0L) {
        if (visible) {
            val seconds = (mills / 1000)
            tvSmsCode.text = "重新获取(${seconds})"
            tvSmsCode.isEnabled = false
        } else {
            tvSmsCode.text = "获取验证码"
            tvSmsCode.isEnabled = true
        }
    }
}
