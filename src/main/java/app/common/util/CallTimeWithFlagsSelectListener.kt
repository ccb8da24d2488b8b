/*
 * Checks the time from showTimePickerWithFlags against the current minute and forwards it to
 * OnCallTime only if it is not in the past.
 */
package app.common.util

import android.view.View
import app.util.ToastUtil2
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Date

class CallTimeWithFlagsSelectListener:OnTimeSelectListener{
    private var callback: TimePickerHelper.OnCallTime? = null;

    constructor(back: TimePickerHelper.OnCallTime?) {
        callback = back;

    }

    override fun onTimeSelect(date: Date?, v: View?) {
        // The round trip through minuteFormat cuts both times to whole minutes, so a time within
        // the current minute still passes; an earlier one shows the toast and stops.
        if (TimePickerHelper.minuteFormat.parse(TimePickerHelper.minuteFormat.format(date)).time <
            TimePickerHelper.minuteFormat.parse(TimePickerHelper.minuteFormat.format(Date(System.currentTimeMillis()))).time)
        {
            ToastUtil2.showToast("不能选择过去时间")
            return
        }
        date?.let { callback?.onTimeSelected(it) }
    }
}
