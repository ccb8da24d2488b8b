/*
 * Password login screen. newInstance builds the arguments that prefill the mobile field and the
 * agreement checkbox. Clicks are wired to this fragment. Login checks the phone, the password and
 * the agreement before calling loginWithAccount on the presenter. The result comes back through
 * navToLoginNext, which forwards it to the hosting LoginMobileActivity. Switching to SMS login
 * also goes through that activity and carries the typed number and the checkbox state.
 */
package app.login

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.common.util.InputValidator
import app.util.ToastUtil2
import app.launch.Navigator
import app.ui.base.fragment.BaseMvpFragment
import com.rentedex.app.R
import com.rentedex.app.bean.LoginResult
import com.rentedex.app.pages.login.LoginMobileActivity
import com.rentedex.app.pages.login.LoginPasswordPresenter

class LoginPasswordFragment : BaseMvpFragment<LoginPasswordContract.View, LoginPasswordContract.Presenter>(), LoginPasswordContract.View {

    companion object {

        /**
         * 获取登录Fragment实例
         *
         * @param mobile 手机号
         * @param agree 是否已经同意该隐私协议
         */
        fun newInstance(mobile: String?, agree: Boolean = false): LoginPasswordFragment {
            // The keys "phone" and "agree" must match the ones read in onActivityCreated; a null
            // mobile is stored as null and leaves the field empty.
            val fragment = LoginPasswordFragment()
            val bundle = Bundle()
            bundle.putString("phone", mobile)
            bundle.putBoolean("agree", agree)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter() = LoginPasswordPresenter()

    override fun getLayoutRes() = R.layout.fragment_login_password

    /**
     * The result is handed on only when the host is a LoginMobileActivity; in any other host it is
     * dropped silently.
     */
    override fun navToLoginNext(loginResult: LoginResult) {
        val activity = activity
        if (activity is LoginMobileActivity) {
            activity.handleLoginResult(loginResult)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Button>(R.id.btnLogin).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvResetPasswordsend).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvLoginSmSCode).setOnClickListener(this)
        // Arguments are applied only on first creation, so input restored after recreation is not
        // overwritten by the original values.
        if (savedInstanceState == null) {
            val phone = arguments?.getString("phone")
            if (!TextUtils.isEmpty(phone)) {
                requireView().findViewById<EditText>(R.id.edtMobile).setText(phone)
            }
            // A missing arguments bundle leaves the box unchecked through the elvis fallback.
            requireView().findViewById<CheckBox>(R.id.cbProtocol).isChecked = arguments?.getBoolean("agree") ?: false
        }
        requireView().findViewById<ImageView>(R.id.btnTitleClose).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvUserProtocol).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvPrivacyProtocol).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnLogin -> {
                val mobile = requireView().findViewById<EditText>(R.id.edtMobile).text.toString()
                // An invalid phone or password ends the click with no toast from this method; only
                // the unchecked agreement shows one here.
                if (!InputValidator.isValidPhone(mobile)) {
                    return
                }
                val psw = requireView().findViewById<EditText>(R.id.edtPwd).text.toString()
                if (!InputValidator.isValidPassword(psw)) {
                    return
                }
                if (!requireView().findViewById<CheckBox>(R.id.cbProtocol).isChecked) {
                    ToastUtil2.show("请同意示例《用户协议》和《隐私政策》")
                    return
                }
                presenter.loginWithAccount(mobile, psw)
            }
            R.id.tvLoginSmSCode -> {
                // This cast requires a LoginMobileActivity host and throws a ClassCastException
                // otherwise, unlike navToLoginNext, which checks the type.
                val activity = requireActivity() as LoginMobileActivity
                val mobile = requireView().findViewById<EditText>(R.id.edtMobile).text.toString()
                val agree = requireView().findViewById<CheckBox>(R.id.cbProtocol).isChecked
                activity.switchToSmsCodeLogin(mobile, agree)
            }
            R.id.btnTitleClose -> {
                // Closing finishes the whole host activity, not just this fragment.
                activity?.finish()
            }
            R.id.tvResetPasswordsend -> {
                Navigator.startResetPasswordByOldPassword(requireContext())
            }
            R.id.tvUserProtocol -> {
                Navigator.startWebPage(requireContext(), "https://www.company.example/static/user_agreement.html")
            }
            R.id.tvPrivacyProtocol -> {
                Navigator.startWebPage(requireContext(), "https://www.company.example/static/privacy_policy.html")
            }
            else -> super.onClick(v)
        }
    }
}
