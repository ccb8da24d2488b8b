/*
 * Countdown timer that sends the remaining milliseconds to the verify-code view on each tick, then
 * calls updateCountdown with false when the time runs out.
 */
package app.dialog

import android.os.CountDownTimer

/** 验证码倒计时定时器 */
class VerifyCodeTimer(val view: VerifyCodeView,
                      val duration: Long,
                      millisInFuture: Long,
                      countdownInterval: Long) : CountDownTimer(millisInFuture, countdownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        view?.let { it.updateCountdown(true, millisUntilFinished) }
    }

    override fun onFinish() {
        view?.let { it.updateCountdown(false) }
    }
}
