/*
 * Lets the user log in with phone number and password inside LoginMobileActivity, which also
 * receives the login result and switches to SMS-code login. Starting values for the phone field
 * and terms checkbox come from the arguments set by newInstance. Clicks from all buttons and links
 * funnel into one onClick. A login request reaches the presenter only after the phone, password
 * and terms checks pass, and the presenter answers through navToLoginNext.
 */
package com.rentedex.app.pages.login

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.os.bundleOf

import com.evvator.android.radui.mvp.MvpFragment
import com.hjq.toast.ToastUtils
import com.rentedex.app.R
import com.rentedex.app.bean.LoginResult
import com.rentedex.app.pages.PageNavUtils
import com.rentedex.app.util.StringCheckUtil

import kotlinx.android.synthetic.main.fragment_login_password.*

/**
 * 输入密码页面
 */
class LoginPasswordFragment : MvpFragment<LoginPasswordContract.View, LoginPasswordContract.Presenter>(),
        LoginPasswordContract.View {

    override fun createPresenter(): LoginPasswordPresenter {
        return LoginPasswordPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_login_password
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        btnLogin.setOnClickListener(this)
        tvResetPassword.setOnClickListener(this)
        tvLoginSmSCode.setOnClickListener(this)
        // Arguments seed the fields only on first creation, so after recreation the values
        // restored into the views are kept.
        if (savedInstanceState == null) {
            val phone = arguments?.getString("phone")
            if (!TextUtils.isEmpty(phone)) {
                edtMobile.setText(phone)
            }

            cbProtocol.isChecked = arguments?.getBoolean("agree") ?: false
        }

        btnTitleClose.setOnClickListener(this)
        tvUserProtocol.setOnClickListener(this)
        tvPrivacyProtocol.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnTitleClose -> {
                activity?.finish()
            }
            R.id.tvResetPassword -> {
                PageNavUtils.navToResetPwd(requireContext())
            }
            R.id.btnLogin -> {
                val mobile = edtMobile.text.toString()
                // Checks run in order phone, password, terms; the first failure returns without
                // calling the presenter, and only the terms failure shows a toast here.
                if (!StringCheckUtil.checkPhoneNum(mobile)) {
                    return
                }

                val pwd = edtPwd.text.toString()
                if (!StringCheckUtil.checkPasswd(pwd)) {
                    return
                }

                if (!cbProtocol.isChecked) {
                    ToastUtils.show("请同意星禾《用户协议》和《隐私政策》")
                    return
                }

                presenter.login(mobile, pwd)
            }
            R.id.tvLoginSmSCode -> {
                // Requires the host to be LoginMobileActivity, or this cast throws; the typed
                // phone and checkbox state are handed to the SMS screen.
                val activity = requireActivity() as LoginMobileActivity
                activity.showLoginSmsCode(edtMobile.text.toString(), cbProtocol.isChecked)
            }
            R.id.tvUserProtocol -> {
                PageNavUtils.navToWeb(requireContext(), "http://site.example/static/user_agreement.html")
            }
            R.id.tvPrivacyProtocol -> {
                PageNavUtils.navToWeb(requireContext(), "http://site.example/static/privacy_policy.html")
            }
            else -> super.onClick(v)
        }
    }

    override fun navToLoginNext(loginResult: LoginResult) {
        // Unlike the SMS switch, a host that is not LoginMobileActivity, or no host, silently
        // drops the result here.
        activity.let {
            if (it is LoginMobileActivity) {
                it.handleLoginResult(loginResult)
            }
        }
    }

    companion object {
        /**
         * The keys phone and agree are the ones read back in onActivityCreated; a null or empty
         * phone leaves the field untouched.
         */
        fun newInstance(phone: String?, agree: Boolean = false) : LoginPasswordFragment {
            return LoginPasswordFragment().apply {
                arguments = bundleOf(
                        "phone" to phone,
                        "agree" to agree
                )
            }
        }
    }
}
