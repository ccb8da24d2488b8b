/*
 * Opens the task rules from UserTaskActivity on any click of the view it is attached to, whichever
 * view fired.
 */
package app.user.profile

import android.view.View
import com.rentedex.app.pages.user.UserTaskActivity

class UserTaskClickListener internal constructor(private val activity: UserTaskActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.openTaskRules()
    }
}
