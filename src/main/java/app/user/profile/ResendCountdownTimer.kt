/*
 * Drives the resend countdown on the reset-password screen: each tick passes the remaining
 * milliseconds to the activity, and onFinish hides the countdown view.
 */
package app.user.profile

import android.os.CountDownTimer
import com.rentedex.app.pages.user.ResetPasswordActivity

class ResendCountdownTimer(private val activity: ResetPasswordActivity, private val countDownInterval: Long, millisInFuture: Long, tickInterval: Long) : CountDownTimer(millisInFuture, tickInterval) {

    override fun onTick(millisUntilFinished: Long) {
        activity.showCountDownView(true, millisUntilFinished)
    }

    override fun onFinish() {
        activity.showCountDownView(false)
    }
}
