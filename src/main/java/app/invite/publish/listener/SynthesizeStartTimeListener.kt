package app.invite.publish.listener

import android.widget.TextView
import app.common.util.TimePickerHelper
import app.util.ToastUtil2
import com.rentedex.app.R
import java.util.Date

/**
 * The mirror of SynthesizeEndTimeListener. It rejects a start time later than endTimeDate;
 * otherwise it shows the time in txt5_start and stores startTime and startTimeDate. The two
 * listeners share these activity fields, so either time may be picked first.
 */
class SynthesizeStartTimeListener(val owner:SynthesizeStartTimeClickListener):TimePickerHelper.OnCallTime{
    override fun onTimeSelected(date: Date) {
        val time = owner.activity.endTimeDate
        if(time != null){
            // after() is strict, so a start time equal to the end time is accepted. The toast
            // reuses the end-time wording because both checks guard the same ordering.
            if(date.after(time)){
                ToastUtil2.show("结束时间必须大于开始时间")
                return
            }else{
                owner.activity.findViewById<TextView>(R.id.txt5_start).text = owner.activity.dfMinute.format(date)
                owner.activity.startTime = owner.activity.dfSound.format(date)
            }
        }else{
            owner.activity.findViewById<TextView>(R.id.txt5_start).text = owner.activity.dfMinute.format(date)
            owner.activity.startTime = owner.activity.dfSound.format(date)
        }

        //按显示格式截取后保存选中的时间
        owner.activity.startTimeDate = owner.activity.dfMinute.parse(owner.activity.dfMinute.format(date))
    }
}
