/*
 * Opens the date-time picker for the end time and sends the chosen value to
 * VirtualLoverEndTimeListener, which reaches the activity through this listener's activity field.
 */
package app.invite.publish.listener

import android.view.View
import app.common.util.TimePickerHelper
import com.rentedex.app.invite.activity.publish.VirtualLoverPubActivity

class VirtualLoverEndPickerListener(val activity: VirtualLoverPubActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        //结束时间
        TimePickerHelper.showTimePickerWithFlags(activity, VirtualLoverEndTimeListener(this), true, true)
    }
}
