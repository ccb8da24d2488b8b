/*
 * Routes a back click to the profile activity's static callShowActionDialog, passing the activity
 * it was built with.
 */
package app.user.profile

import android.view.View
import com.rentedex.app.pages.user.UserProfileActivity

class BackClickListener(private val activity: UserProfileActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        UserProfileActivity.callShowActionDialog(activity)
    }

}
