/*
 * A dialog that collects an Alipay account, a real name and an SMS code and passes them to
 * BindAlipayPresenter. The presenter is created and attached in onViewCreated. In onDestroyView
 * the countdown is stopped, the presenter is detached and the progress dialog is dismissed. After
 * the presenter reports that the code was sent, the SMS label becomes a 60-second countdown. On a
 * successful bind, the dialog closes itself and posts BindAlipaySuccessfulEvent with the account.
 */
package com.rentedex.app.dialog

import app.dialog.BaseDialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.evvator.android.radui.mvp.LoadingDialogHelper
import com.hjq.toast.ToastUtils
import com.rentedex.app.R
import com.rentedex.app.bean.event.BindAlipaySuccessfulEvent
import org.greenrobot.eventbus.EventBus

class BindAlipayDialog : BaseDialog(), View.OnClickListener, BindAlipayContract.View {
    private lateinit var loadingDialogHelper: LoadingDialogHelper
    private var countDownTimer: CountDownTimer? = null
    private lateinit var presenter: BindAlipayPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.dialog_bind_alipay, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new presenter is created for each view, so presenter callbacks that touch requireView
        // only target a view that exists.
        presenter = BindAlipayPresenter()
        presenter.attachView(this)
        loadingDialogHelper = LoadingDialogHelper(childFragmentManager)
        initViews()
    }

    private fun initViews() {
        loadingDialogHelper = LoadingDialogHelper(childFragmentManager)
        val btnEnter = requireView().findViewById<Button>(R.id.btnEnter)
        btnEnter.setOnClickListener(this)
        val tvSmsCode = requireView().findViewById<TextView>(R.id.tvSmsCode)
        tvSmsCode.setOnClickListener(this)
    }

    override fun onDestroyView() {
        // The timer is cancelled first because its callbacks call requireView. Detaching then
        // cancels pending requests so their callbacks do not reach this dialog.
        cancelCountDown()
        presenter.detachView()
        disProgressDialog()
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSmsCode -> presenter.getSmsCode()
            R.id.btnEnter -> {
                val account = requireView().findViewById<EditText>(R.id.edtAccount).text.toString()
                // The fields are checked in the order account, name, code. The first blank one
                // shows a toast and stops, and isBlank also rejects text that is only whitespace.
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
                presenter.bindAlipay(account, name, code)
            }
        }
    }

    // 倒计时
    override fun countDown() {
        // Any earlier timer is cancelled so that repeated requests never leave two timers writing
        // to the same label.
        countDownTimer?.cancel()
        // The timer runs for 60,000 ms and ticks every 500 ms, so each whole second is shown at
        // least once.
        countDownTimer = object : CountDownTimer(60 * 1000, 500) {
            override fun onFinish() {
                showCountDownView(false)
            }

            override fun onTick(millisUntilFinished: Long) {
                showCountDownView(true, millisUntilFinished)
            }
        }
        countDownTimer?.start()
        // The label shows (60) at once instead of waiting up to 500 ms for the first tick.
        showCountDownView(true, 60 * 1000)
    }

    // 取消倒计时
    override fun cancelCountDown() {
        countDownTimer?.cancel()
        showCountDownView(false)
    }

    // 显示倒计时
    override fun showCountDownView(countDown: Boolean, mills: Long) {
        if (countDown) {
            // Integer division truncates, so 59,600 ms remaining displays as 59.
            val time = mills / 1000
            val textView = requireView().findViewById<TextView>(R.id.tvSmsCode)
            textView.text = "重新获取($time)"
            textView.isEnabled = false
        } else {
            val textView = requireView().findViewById<TextView>(R.id.tvSmsCode)
            textView.text = "获取验证码"
            textView.isEnabled = true
        }
    }

    // 取消提示框
    override fun disProgressDialog() {
        loadingDialogHelper.dismissProgressDialog()
    }

    // 显示提示框
    override fun showProgressDialog() {
        loadingDialogHelper.showProgressDialog()
    }

    // 完成绑定
    override fun completeBindView(alipay: String) {
        // dismissAllowingStateLoss still works if the bind response arrives after the host has
        // saved its state. The event is posted after the dialog is dismissed.
        dismissAllowingStateLoss()
        EventBus.getDefault().post(BindAlipaySuccessfulEvent(alipay))
    }

    companion object {
        fun newInstance(): BindAlipayDialog {
            return BindAlipayDialog()
        }
    }
}
