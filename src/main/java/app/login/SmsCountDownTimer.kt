/*
 * Drives the SMS button countdown. Each tick calls updateSmsButton with true and the remaining
 * milliseconds, and finishing calls it with false.
 */
package app.login


import com.rentedex.app.pages.login.LoginSmsCodeFragment
import android.os.CountDownTimer

class SmsCountDownTimer(val fragment: LoginSmsCodeFragment, val total: Long, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        fragment.updateSmsButton(false)
    }

    override fun onTick(millisUntilFinished: Long) {
        fragment.updateSmsButton(true, millisUntilFinished)
    }
}
