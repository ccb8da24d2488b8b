/*
 * Checks the time picked in PostDateActivity, shows it in the tvDateTheme label and stores it as
 * the activity's startDate.
 */
package app.date.comment

import android.view.View
import android.widget.TextView
import app.view.picker.DateConstants
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.rentedex.app.R
import com.rentedex.app.pages.date.PostDateActivity
import app.util.ToastUtil2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DatePickerListener(private val activity: PostDateActivity) : OnTimeSelectListener {

    override fun onTimeSelect(date: Date, v: View?) {
        // A past time is rejected with a toast and returns early, so startDate keeps its earlier
        // value.
        if (date.time < System.currentTimeMillis()) {
            ToastUtil2.show("不能选择过去时间")
            return
        }
        // The DateConstants.UNLIMITED_DATE value gets a fixed label; any other time is shown as
        // year/month/day with a 24-hour clock.
        if (date == DateConstants.UNLIMITED_DATE) {
            val tvStartTime = activity.findViewById<TextView>(R.id.tvDateTheme)
            tvStartTime.text = "不限时间"
        } else {
            val format = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA)
            val tvStartTime = activity.findViewById<TextView>(R.id.tvDateTheme)
            tvStartTime.text = format.format(date)
        }
        activity.startDate = date
    }
}
