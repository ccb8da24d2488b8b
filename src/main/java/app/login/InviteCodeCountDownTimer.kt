/*
 * Each tick passes the remaining milliseconds to showCountDownView(true, …), and the end calls
 * showCountDownView(false).
 */
package app.login


import com.rentedex.app.pages.login.TypeInviteCodeActivity
import android.os.CountDownTimer

class InviteCodeCountDownTimer(private val activity: TypeInviteCodeActivity, private val seconds: Long, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        activity.showCountDownView(true, millisUntilFinished)
    }

    override fun onFinish() {
        activity.showCountDownView(false)
    }

}
