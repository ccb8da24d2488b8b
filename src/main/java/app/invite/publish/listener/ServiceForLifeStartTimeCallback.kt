/*
 * Handles a start time picked in the picker that ServiceForLifeStartTimeClickListener opens, and
 * writes it into the life-service publish activity. A pick later than endTimeDate gets a toast and
 * changes nothing. Otherwise txt5_start shows the dfMinute form, startTime gets the dfSound form,
 * and startTimeDate is set, which the end-time callback checks against.
 */
package app.invite.publish.listener

import android.widget.TextView
import app.common.util.TimePickerHelper
import app.util.ToastUtil2
import com.rentedex.app.R
import java.util.Date

class ServiceForLifeStartTimeCallback(private val owner: ServiceForLifeStartTimeClickListener) :
    TimePickerHelper.OnCallTime {

    override fun onTimeSelected(time: Date) {
        val endTimeDate = owner.activity.endTimeDate
        if (endTimeDate != null) {
            // A start time equal to the end time passes, because after() is false for equal dates.
            if (time.after(endTimeDate)) {
                ToastUtil2.show("结束时间必须大于开始时间")
                return
            } else {
                owner.activity.findViewById<TextView>(R.id.txt5_start).text =
                    owner.activity.dfMinute.format(time)
                owner.activity.startTime = owner.activity.dfSound.format(time)
            }
        } else {
            owner.activity.findViewById<TextView>(R.id.txt5_start).text = owner.activity.dfMinute.format(time)
            owner.activity.startTime = owner.activity.dfSound.format(time)
        }
        // stores the picked time truncated to the display format
        owner.activity.startTimeDate = owner.activity.dfMinute.parse(owner.activity.dfMinute.format(time)!!)
    }
}
