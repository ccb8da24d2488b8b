/*
 * Opens the profile of the user in the complaint's elsePublishBean, passing that bean's userId and
 * gender. The !! throws if elsePublishBean is null when tapped.
 */
package app.invite.complaint

import android.view.View
import com.rentedex.app.invite.activity.complaint.GoPlaintActivity
import app.launch.Navigator

class ReportPartnerClickListener(val activity: GoPlaintActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        Navigator.openUserProfile(
            activity,
            activity.elsePublishBean!!.userId,
            activity.elsePublishBean?.gender
        )
    }

}
