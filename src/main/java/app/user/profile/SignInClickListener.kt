/*
 * Starts a sign-in from UserTaskActivity only when sign info is loaded and its sign flag is 0.
 * SignInObserver sets the flag to 1 on success, so later taps do nothing.
 */
package app.user.profile

import android.view.View
import com.rentedex.app.pages.user.UserTaskActivity

class SignInClickListener internal constructor(private val activity: UserTaskActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.loadedSignInfo != null) {
            if (activity.signInfo.sign == 0) {
                activity.presenter.signIn(activity.signInfo)
            }
        }
    }
}
