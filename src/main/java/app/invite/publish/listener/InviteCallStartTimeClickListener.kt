/*
 * Opens the time picker on click with an InviteCallStartTimeCallback, which reaches back through
 * this listener's public activity to store the chosen start time.
 */
package app.invite.publish.listener

import android.view.View
import app.common.util.TimePickerHelper
import com.rentedex.app.invite.activity.publish.InviteCallPubActivity

class InviteCallStartTimeClickListener(val activity: InviteCallPubActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        TimePickerHelper.showTimePicker(activity, InviteCallStartTimeCallback(this))
    }
}
