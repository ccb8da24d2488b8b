/*
 * Opens the date-time picker for the start time and sends the chosen value to
 * VirtualLoverStartTimeListener, which reaches the activity through this listener's public
 * activity field.
 */
package app.invite.publish.listener

import android.view.View
import app.common.util.TimePickerHelper
import com.rentedex.app.invite.activity.publish.VirtualLoverPubActivity

class VirtualLoverDatePickerListener(val activity: VirtualLoverPubActivity) :
        View.OnClickListener {
    override fun onClick(view: View?) { //开始时间

        TimePickerHelper.showTimePickerWithFlags(activity, VirtualLoverStartTimeListener(this), true, true)
    }
}
