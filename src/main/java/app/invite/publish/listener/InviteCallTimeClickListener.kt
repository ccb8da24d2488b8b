/*
 * A click opens the time picker and passes the result to InviteCallEndTimeListener, so this
 * listener only ever sets the end time.
 */
package app.invite.publish.listener

import android.view.View
import app.common.util.TimePickerHelper
import com.rentedex.app.invite.activity.publish.InviteCallPubActivity

class InviteCallTimeClickListener(val activity: InviteCallPubActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        TimePickerHelper.showTimePicker(activity, InviteCallEndTimeListener(this))
    }
}
