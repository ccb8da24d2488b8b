/*
 * Routes a click on the personal authentication screen by the status code held in the InviteStates
 * passed in. A code of 0 starts RealLodingActivity. A code of 1 does nothing. Any other value
 * starts RealOtherActivity.
 */
package app.invite.authentication.ui

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.authentication.PersersoalAuthentionActivity
import com.rentedex.app.invite.activity.authentication.RealLodingActivity
import com.rentedex.app.invite.activity.authentication.RealOtherActivity
import com.rentedex.app.invite.bean.InviteStates

class AuthRouteClickListener(
    val activity: PersersoalAuthentionActivity,
    val states: InviteStates
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // The code is read from the states object on each click, not copied when the listener is
        // built.
        if (states.code == 1) {
            // code 1 opens nothing
        } else if (states.code == 0) {
            val intent = Intent(activity, RealLodingActivity::class.java)
            activity.startActivity(intent)
        } else {
            val intent = Intent(activity, RealOtherActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
