/*
 * A click opens the shared time picker and hands the picked time to a new
 * HolidaysDateFormatListener, which holds this listener as its owner.
 */
package app.invite.publish.listener

import android.view.View
import app.common.util.TimePickerHelper
import com.rentedex.app.invite.activity.publish.InviteGoOnHolaldaysPubActivity

class HolidaysDateClickListener(val activity: InviteGoOnHolaldaysPubActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        TimePickerHelper.showTimePicker(activity, HolidaysDateFormatListener(this))
    }
}
