package app.invite.publish.listener

import android.widget.TextView
import app.common.util.TimePickerHelper
import app.util.ToastUtil2
import com.rentedex.app.R
import java.util.Date

/**
 * Checks the end time picked on the synthesize screen against startTimeDate, which
 * SynthesizeStartTimeListener sets. An earlier time is rejected with a toast and changes nothing.
 * Otherwise the time is shown in txt5_end, stored as endTime in dfSound form, and kept as
 * endTimeDate.
 */
class SynthesizeEndTimeListener(val owner:SynthesizeEndTimeClickListener):TimePickerHelper.OnCallTime{
    override fun onTimeSelected(date: Date) {
        val time = owner.activity.startTimeDate
        if(time != null){
            // before() is strict, so an end time equal to the start time is accepted. With no
            // start time chosen yet, any end time is accepted.
            if(date.before(time)){
                ToastUtil2.show("结束时间必须大于开始时间")
                return
            }else{
                owner.activity.findViewById<TextView>(R.id.txt5_end).text = owner.activity.dfMinute.format(date)
                owner.activity.endTime = owner.activity.dfSound.format(date)
            }
        }else{
            owner.activity.findViewById<TextView>(R.id.txt5_end).text = owner.activity.dfMinute.format(date)
            owner.activity.endTime = owner.activity.dfSound.format(date)
        }

        //按显示格式截取后保存选中的时间
        owner.activity.endTimeDate = owner.activity.dfMinute.parse(owner.activity.dfMinute.format(date))
    }
}
