/*
 * Opens the time picker on InviteTravelingPubActivity and hands the chosen date to
 * StartTimeCallback, which reaches the activity through this listener.
 */
package app.invite.publish.listener

import android.view.View
import app.common.util.TimePickerHelper
import com.rentedex.app.invite.activity.publish.InviteTravelingPubActivity

class InviteStartTimeClickListener(val activity: InviteTravelingPubActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        TimePickerHelper.showTimePicker(activity, StartTimeCallback(this))
    }

}
