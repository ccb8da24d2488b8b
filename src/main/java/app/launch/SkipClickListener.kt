/*
 * Skips the launch ad: cancels the activity's timer so its onFinish cannot run the check a second
 * time, then checks login state right away.
 */
package app.launch


import com.rentedex.app.pages.LaunchActivity
import android.view.View

class SkipClickListener(private val activity: LaunchActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.timer.cancel()
        activity.checkLoginState()
    }
}
