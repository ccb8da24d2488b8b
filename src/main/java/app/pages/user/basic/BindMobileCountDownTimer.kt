/*
 * Drives the resend-code countdown on the bind-mobile screen. Each tick passes the remaining
 * milliseconds to the activity, and onFinish hides the countdown view.
 */
package app.pages.user.basic

import android.os.CountDownTimer
import com.rentedex.app.pages.user.basic.BindMobileNumActivity

internal class BindMobileCountDownTimer(
    private val activity: BindMobileNumActivity,
    private val duration: Long,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        activity.showCountDownView(false)
    }

    override fun onTick(millisUntilFinished: Long) {
        activity.showCountDownView(true, millisUntilFinished)
    }
}
