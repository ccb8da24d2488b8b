/*
 * Counts down the launch ad, writing the remaining seconds before the skip label on each tick and
 * asking the activity to check login state when time runs out.
 */
package app.launch


import com.rentedex.app.pages.LaunchActivity
import android.os.CountDownTimer
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.bean.GdBean

class AdCountDownTimer(millisInFuture: Long, countDownInterval: Long, private val activity: LaunchActivity, private val bean: GdBean?) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        activity.checkLoginState()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Adds 1 so the label never shows 0 while time remains: 2500 ms left shows 3, 400 ms shows
        // 1.
        val secondsRemaining = millisUntilFinished / 1000 + 1
        val timeCountDown = activity.findViewById<TextView>(R.id.time_countDown)
        timeCountDown.text = secondsRemaining.toString() + "跳过"
    }
}
