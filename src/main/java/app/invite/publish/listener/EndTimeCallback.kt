/*
 * Handles the date picked in the end-time picker on InviteTravelingPubActivity. A date before the
 * stored start date is rejected with a toast. Otherwise the date is shown in txt5_end, stored as
 * text in the activity's dfSound form and kept as the Date that StartTimeCallback checks against.
 */
package app.invite.publish.listener

import android.widget.TextView
import app.common.util.TimePickerHelper
import com.rentedex.app.R
import app.util.ToastUtil2
import java.util.Date

class EndTimeCallback(private val owner: InviteEndTimeClickListener) : TimePickerHelper.OnCallTime {
    override fun onTimeSelected(time: Date) {
        // the end time may not lie before an already chosen start time
        if (owner.activity.startTimeDate != null) {
            // Equal times pass because before() is false for them. A rejected pick leaves the
            // shown text and every stored field unchanged.
            if (time.before(owner.activity.startTimeDate)) {
                ToastUtil2.show("结束时间必须大于开始时间")
                return
            } else {
                val startDateTime: TextView = owner.activity.findViewById(R.id.txt5_end)
                startDateTime.text = owner.activity.df.format(time)
                owner.activity.endTime = owner.activity.dfSound.format(time)
            }
        } else {
            val startDateTime: TextView = owner.activity.findViewById(R.id.txt5_end)
            startDateTime.text = owner.activity.df.format(time)
            owner.activity.endTime = owner.activity.dfSound.format(time)
        }
        // Formatting and then reparsing with df keeps only the fields df's pattern holds, so the
        // stored Date matches what the screen shows.
        owner.activity.endTimeDate = owner.activity.df.parse(owner.activity.df.format(time))
    }
}
