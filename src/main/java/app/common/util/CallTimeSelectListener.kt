/*
 * Passes a time confirmed in the picker to the OnCallTime callback, but first rejects any time
 * earlier than the current minute with a toast.
 */
package app.common.util

import android.view.View
import app.util.ToastUtil2
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Date

class CallTimeSelectListener :
    OnTimeSelectListener {
    private var callback: TimePickerHelper.OnCallTime? = null;

    constructor(back: TimePickerHelper.OnCallTime?) {
        callback = back;
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        // Both sides are formatted and then reparsed with minuteFormat so that seconds and
        // milliseconds are dropped; picking 10:05 at 10:05:59 compares equal and is accepted.
        if (TimePickerHelper.minuteFormat.parse(TimePickerHelper.minuteFormat.format(date)).time <
            TimePickerHelper.minuteFormat.parse(TimePickerHelper.minuteFormat.format(Date(System.currentTimeMillis()))).time)
        {
            ToastUtil2.showToast("不能选择过去时间")
            return
        }
        date?.let { callback?.onTimeSelected(it) }
    }
}
