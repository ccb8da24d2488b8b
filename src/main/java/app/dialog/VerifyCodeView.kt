/*
 * Both clickable views route to onClick: the code link starts a captcha, and the enter button
 * checks three fields before calling the presenter. The presenter reports back through the
 * BindView methods. onSendCodeSuccess starts a fresh countdown timer that drives updateCountdown,
 * and onBindSuccess closes the dialog and broadcasts the bound account. The loading helper needs
 * the child fragment manager, so it exists only from onViewCreated on.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.evvator.android.radui.mvp.LoadingDialogHelper
import com.hjq.toast.ToastUtils
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.rentedex.app.R
import com.rentedex.app.bean.event.BindAlipaySuccessfulEvent
import org.greenrobot.eventbus.EventBus

/**
 * Dialog that binds an Alipay account: the SMS code is sent after the captcha passes
 * ([CaptchaVerifyListener]), a [VerifyCodeTimer] counts down the resend, and the account is bound
 * with the code.
 */
class VerifyCodeView : BaseDialog(), View.OnClickListener, AccountContract.BindView {

    val presenter = AccountPresenter()
    /**
     * Null until the first code is sent; each successful send replaces it.
     */
    private var countDownTimer: VerifyCodeTimer? = null
    private lateinit var loadingDialogHelper: LoadingDialogHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_bind_alipay, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialogHelper = LoadingDialogHelper(childFragmentManager)
        presenter.attachView(this)
        view.findViewById<TextView>(R.id.tvSmsCode).setOnClickListener(this)
        view.findViewById<Button>(R.id.btnEnter).setOnClickListener(this)
    }

    override fun onDestroyView() {
        // The timer is cancelled first so no countdown keeps running for a view that is gone.
        countDownTimer?.cancel()
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSmsCode -> {
                val configuration = CaptchaConfiguration.Builder()
                    .captchaId("YOUR_CAPTCHA_ID")
                    .mode(CaptchaConfiguration.ModeType.MODE_CAPTCHA)
                    .listener(CaptchaVerifyListener(this))
                    .build(requireContext())
                Captcha.getInstance().init(configuration).validate()
            }
            R.id.btnEnter -> {
                val account = requireView().findViewById<EditText>(R.id.edtAccount).text.toString()
                // The fields are checked in the order account, name, code; the first blank one,
                // including one of only spaces, shows a toast and stops the bind.
                if (account.isBlank()) {
                    ToastUtils.show("请填写支付宝账号")
                    return
                }
                val name = requireView().findViewById<EditText>(R.id.edtName).text.toString()
                if (name.isBlank()) {
                    ToastUtils.show("请填写实名认证姓名")
                    return
                }
                val code = requireView().findViewById<EditText>(R.id.edtCode).text.toString()
                if (code.isBlank()) {
                    ToastUtils.show("请填写验证码")
                    return
                }
                presenter.bindAccount(account, name, code)
            }
        }
    }

    /**
     * Shows the seconds left before a new code can be asked for, or the plain label again.
     */
    fun updateCountdown(counting: Boolean, mills: Long = 0L) {
        val textView = requireView().findViewById<TextView>(R.id.tvSmsCode)
        if (counting) {
            // Shows whole seconds, rounded down: 60000 ms shows 60, and 59500 ms shows 59.
            textView.text = "重新获取(${mills / 1000})"
            // Disabled while counting, so no second code can be requested until the countdown
            // ends.
            textView.isEnabled = false
        } else {
            textView.text = "获取验证码"
            textView.isEnabled = true
        }
    }

    override fun showLoading() {
        loadingDialogHelper.showProgressDialog()
    }

    override fun hideLoading() {
        loadingDialogHelper.dismissProgressDialog()
    }

    override fun onSendCodeSuccess() {
        // Any running countdown is cancelled before a new one starts, so two timers do not update
        // the label at once.
        countDownTimer?.cancel()
        countDownTimer = VerifyCodeTimer(this, COUNT_DOWN_MILLS, COUNT_DOWN_MILLS, 500).also { it.start() }
        // The label switches to the full 60 seconds at once, without waiting for the first tick.
        updateCountdown(true, COUNT_DOWN_MILLS)
    }

    override fun onBindSuccess(account: String) {
        // The dialog closes before the event is posted, so subscribers see the event after the
        // dismiss was requested.
        dismissAllowingStateLoss()
        EventBus.getDefault().post(BindAlipaySuccessfulEvent(account))
    }

    companion object {
        private const val COUNT_DOWN_MILLS = 60 * 1000L

        fun newInstance(): VerifyCodeView = VerifyCodeView()
    }
}
