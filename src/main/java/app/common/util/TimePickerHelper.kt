/*
 * Shows a date-time picker dialog that opens on the next half-hour slot and allows dates up to 24
 * months ahead, then passes the confirmed time to an OnCallTime callback. showTimePicker always
 * shows year through minute, while showTimePickerWithFlags lets the caller hide the hour and
 * minute columns. The listener of each dialog compares the chosen time with the current minute
 * using minuteFormat, so that formatter is shared by both listener classes.
 */
package app.common.util

import android.content.Context
import android.graphics.Color
import com.bigkoo.pickerview.builder.TimePickerBuilder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimePickerHelper {
    open interface OnCallTime{
        @Throws(ParseException::class)
        fun onTimeSelected(date: Date);
    }
    /**
     * 注意：以下代码设计用于复杂的时间选择  （年、月、日、至、时、分）
     */
    val minuteFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

    fun showTimePicker(context: Context, callback: OnCallTime?) {
        val now = Calendar.getInstance()
        // Rounds up to a half hour: 10:10 becomes 10:30, 10:30 stays, and 10:45 becomes 11:00.
        // Seconds and milliseconds are kept as they are.
        if (now.get(Calendar.MINUTE) <= 30) now[Calendar.MINUTE] = 30 else {
            now[Calendar.MINUTE] = 0
            now.add(Calendar.HOUR_OF_DAY, 1)
        }
        // The upper bound of the range is 24 months from now; a picker opened in March reaches
        // March two years later.
        val nextMonth = Calendar.getInstance()
        nextMonth.add(Calendar.MONTH, 24)
        val timeDialog = TimePickerBuilder(
            context,
            CallTimeSelectListener(callback)
        ) //日期选中时调用此回调函数
            .isDialog(true)
            .setType(booleanArrayOf(true, true, true, true, true, false)) //显示年月日时分
            .setCancelText("取消")
            .setSubmitText("确定")
            .setSubmitTextSize(18)
            .setCancelTextSize(18)
            .setTitleText("")
            .setTitleSize(14)
            .setOutSideCancelable(false)
            .isCyclic(true)
            .setTitleColor(Color.BLACK)
            .setSubmitColor(Color.BLUE)
            .setCancelColor(Color.BLUE)
            .setDate(now)
            .setRangeDate(now, nextMonth)
            .build()
        timeDialog?.show()
    }

    /**
     * isHour and isMinute set the hour and minute column flags; year, month and day are always
     * shown and seconds never are.
     */
    fun showTimePickerWithFlags(
        context: Context,
        callback: OnCallTime?,
        isHour: Boolean,
        isMinute: Boolean
    ) {
        val now = Calendar.getInstance()
        // Same rounding as in showTimePicker; 23:50 becomes 00:00 of the next day because add
        // carries over into the date.
        if (now.get(Calendar.MINUTE) <= 30) now[Calendar.MINUTE] = 30 else {
            now[Calendar.MINUTE] = 0
            now.add(Calendar.HOUR_OF_DAY, 1)
        }
        val nextMonth = Calendar.getInstance()
        nextMonth.add(Calendar.MONTH, 24)
        val timeDialog = TimePickerBuilder(
            context,
            CallTimeWithFlagsSelectListener(callback)
        ) // 时间选择后回调
            .isDialog(true)
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    isHour,
                    isMinute,
                    false
                )
            ) //设置显示的单位：年月日时分秒
            .setCancelText("取消")
            .setSubmitText("确定")
            .setSubmitTextSize(18)
            .setCancelTextSize(18)
            .setTitleText("")
            .setTitleSize(14)
            .setOutSideCancelable(false)
            .isCyclic(true)
            .setTitleColor(Color.BLACK)
            .setSubmitColor(Color.BLUE)
            .setCancelColor(Color.BLUE)
            .setDate(now)
            .setRangeDate(now, nextMonth)
            .build()
        timeDialog?.show()
    }
}
