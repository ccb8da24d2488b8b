package app.invite.retreat.ui

import android.view.View
import app.launch.Navigator
import com.rentedex.app.invite.activity.retreat.GoRetreatActivity

class SubmitRetreatClickListener(private val activity: GoRetreatActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // activity.elsePublishBean is read twice, and the user id must be non-null.
        Navigator.openUserProfile(activity, activity.elsePublishBean!!.userId, activity.elsePublishBean?.gender)
    }
}
