/*
 * Counts down the skip button on the launch screen, showing the remaining seconds before the skip
 * label on each tick, and moves on to the login check when time is up.
 */
package app.launch


import com.rentedex.app.pages.LaunchActivity
import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.widget.TextView
import com.rentedex.app.R

class SkipCountDownTimer(private val activity: LaunchActivity, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        activity.checkLoginState()
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Integer division rounds down, so 1 is added: 1999 ms left shows 2, 999 ms shows 1.
        val secondsRemaining = millisUntilFinished / 1000 + 1
        val countDownTextView = activity.findViewById<TextView>(R.id.time_countDown)
        countDownTextView.text = secondsRemaining.toString() + "跳过"
    }
}
