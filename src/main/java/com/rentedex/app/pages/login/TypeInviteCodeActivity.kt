/*
 * Collects the invite code during sign-up. Confirm starts disabled, and pressing it shows a
 * loading dialog and sends the field's text to the presenter; onBindSuccess then goes through
 * onLoginFinished to profile set-up. showMessage toasts its text and starts a 60-second lock on
 * the apply link, which showCountDownView draws. OpenInstall's install data reaches
 * InviteCodeAppDataCallback, which holds this activity.
 */
package com.rentedex.app.pages.login

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.launch.Navigator
import app.login.InviteCodeAppDataCallback
import app.login.InviteCodeCountDownTimer
import app.login.InviteCodeHelpClickListener
import app.login.InviteCodeTextWatcher
import app.login.TypeInviteCodeContract
import app.util.ToastUtil2
import com.evvator.android.radui.mvp.MvpActivity
import com.fm.openinstall.OpenInstall
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager

/**
 * The invite-code step of sign-up: enter a code (filled in from the install data when there is some), or apply for one, which the
 * server sends by SMS; a bound code goes on to the next set-up step.
 */
class TypeInviteCodeActivity : MvpActivity<TypeInviteCodeContract.View, TypeInviteCodeContract.Presenter>(),
    TypeInviteCodeContract.View {

    /**
     * Replaced on each showMessage and cancelled in onDestroy, so the old timer stops before the
     * next one starts.
     */
    private var countDownTimer: InviteCodeCountDownTimer? = null

    override fun getLayout() = R.layout.activity_type_invite_code

    override fun createPresenter() = TypeInviteCodePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val confirm = findViewById<Button>(R.id.btnConfirm)
        confirm.isEnabled = false
        findViewById<EditText>(R.id.edtInviteCode).addTextChangedListener(InviteCodeTextWatcher(this))
        confirm.setOnClickListener {
            showLoadingDialog()
            // The field is read at click time, so whatever the field holds when Confirm is pressed
            // is what gets bound, typed or filled in.
            presenter.bindInviteCode(findViewById<EditText>(R.id.edtInviteCode).text.toString())
        }
        findViewById<TextView>(R.id.tvApplyCode).setOnClickListener(InviteCodeHelpClickListener(this))
        OpenInstall.getInstall(InviteCodeAppDataCallback(this))
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun showMessage(text: String) {
        ToastUtil2.show(text)
        // A second message restarts the countdown: the old timer is cancelled before a new one of
        // 60 seconds, ticking each second, takes its place.
        countDownTimer?.cancel()
        countDownTimer = InviteCodeCountDownTimer(this, 60, 60_000L, 1000L)
        countDownTimer?.start()
        // Draws the first label at once, 60_000 / 1000 = 60 seconds, before the timer's first
        // tick.
        showCountDownView(true, 60_000L)
    }

    /**
     * true shows the remaining whole seconds, mills / 1000 (59_400 gives 59), and disables the
     * link; false restores the apply label and enables it, so mills is only read when visible is
     * true.
     */
    fun showCountDownView(visible: Boolean, mills: Long = 0L) {
        val apply = findViewById<TextView>(R.id.tvApplyCode)
        if (visible) {
            apply.text = "重新申请(${mills / 1000})"
            apply.isEnabled = false
        } else {
            apply.text = "申请邀请码"
            apply.isEnabled = true
        }
    }

    override fun onBindSuccess() {
        onLoginFinished()
    }

    override fun onLoginFinished() {
        // Without a stored user nothing happens and the screen stays open.
        val user = UserInfoManager.get().userInfo ?: return
        Navigator.startProfileSetup(this, user)
        finish()
    }
}
