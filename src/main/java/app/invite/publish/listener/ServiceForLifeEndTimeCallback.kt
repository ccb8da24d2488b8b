/*
 * Handles an end time picked in the picker that ServiceForLifeEndTimeClickListener opens, and
 * writes it into the life-service publish activity. A pick earlier than startTimeDate gets a toast
 * and leaves all state untouched. Otherwise txt5_end shows the dfMinute form, endTime gets the
 * dfSound form, and endTimeDate is set, which the start-time callback then checks against.
 */
package app.invite.publish.listener

import android.widget.TextView
import app.common.util.TimePickerHelper
import app.util.ToastUtil2
import com.rentedex.app.R
import java.util.Date

class ServiceForLifeEndTimeCallback(private val owner: ServiceForLifeEndTimeClickListener) :
    TimePickerHelper.OnCallTime {

    override fun onTimeSelected(time: Date) {
        val startTimeDate = owner.activity.startTimeDate
        if (startTimeDate != null) {
            // An end time equal to the start time is accepted, because before() is false for equal
            // dates.
            if (time.before(startTimeDate)) {
                ToastUtil2.show("结束时间必须大于开始时间")
                return
            } else {
                owner.activity.findViewById<TextView>(R.id.txt5_end).text =
                    owner.activity.dfMinute.format(time)
                owner.activity.endTime = owner.activity.dfSound.format(time)
            }
        } else {
            owner.activity.findViewById<TextView>(R.id.txt5_end).text =
                owner.activity.dfMinute.format(time)
            owner.activity.endTime = owner.activity.dfSound.format(time)
        }
        // stores the picked time truncated to the display format
        owner.activity.endTimeDate = owner.activity.dfMinute.parse(owner.activity.dfMinute.format(time)!!)
    }
}
