/*
 * Forwards a click on the given personal authentication activity to the navigator's real-person
 * verification start, using that activity as context.
 */
package app.invite.authentication.ui

import android.view.View
import com.rentedex.app.invite.activity.authentication.PersersoalAuthentionActivity
import app.launch.Navigator

class AuthAgreementClickListener(val activity: PersersoalAuthentionActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        Navigator.startRealPersonVerification(activity)
    }
}
