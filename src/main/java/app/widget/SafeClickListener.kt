package app.widget

import android.os.SystemClock
import android.view.View

/**
 * A click listener that lets through one click and drops the clicks that follow it within [MIN_INTERVAL_MS], so a double tap
 * does the work once.
 */
abstract class SafeClickListener : View.OnClickListener {

    private var lastClickTime = -MIN_INTERVAL_MS

    abstract fun onSafeClick(v: View?)

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= MIN_INTERVAL_MS) {
            lastClickTime = now
            onSafeClick(v)
        }
    }

    companion object {
        const val MIN_INTERVAL_MS = 500L
    }
}
