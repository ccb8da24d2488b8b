/*
 * Handles the date picked in the start-time picker on InviteTravelingPubActivity. A date after the
 * stored end date is rejected with a toast. Otherwise the date is shown in txt5_start, stored as
 * text in dfSound form and kept as the Date that EndTimeCallback checks against.
 */
package app.invite.publish.listener

import android.widget.TextView
import app.common.util.TimePickerHelper
import com.rentedex.app.R
import app.util.ToastUtil2
import java.util.Date

class StartTimeCallback(private val owner: InviteStartTimeClickListener) : TimePickerHelper.OnCallTime {
    override fun onTimeSelected(time: Date) {
        // the start time may not lie after an already chosen end time
        if (owner.activity.endTimeDate != null) {
            // A pick equal to the end time is accepted because after() is false for it. A rejected
            // pick changes nothing.
            if (time.after(owner.activity.endTimeDate)) {
                ToastUtil2.show("结束时间必须大于开始时间")
                return
            } else {
                val startDateTime: TextView = owner.activity.findViewById(R.id.txt5_start)
                startDateTime.text = owner.activity.df.format(time)
                owner.activity.startTime = owner.activity.dfSound.format(time)
            }
        } else {
            val startDateTime: TextView = owner.activity.findViewById(R.id.txt5_start)
            startDateTime.text = owner.activity.df.format(time)
            owner.activity.startTime = owner.activity.dfSound.format(time)
        }
        // Reparsing the df text keeps the stored Date at df's precision, the same form that
        // EndTimeCallback stores for the end date.
        owner.activity.startTimeDate = owner.activity.df.parse(owner.activity.df.format(time))
    }
}
