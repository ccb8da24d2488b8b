/*
 * Validates the post-date form before publishing it. Theme, start date, district and date type are
 * checked in that order, and the first missing one stops the submit with a toast asking the user
 * to choose it. Only a complete form reaches the presenter's publishDate.
 */
package app.date.comment

import android.text.TextUtils
import android.view.View
import app.util.ToastUtil2
import app.widget.SafeClickListener
import com.rentedex.app.pages.date.PostDateActivity
import java.text.SimpleDateFormat
import java.util.Locale

class PostDateSubmitListener(private val activity: PostDateActivity) : SafeClickListener() {
    override fun onSafeClick(v: View?) {
        if (activity.getDateTheme() == null || TextUtils.isEmpty(activity.getDateTheme())) {
            ToastUtil2.show("请选择约会内容")
            return
        }
        if (activity.getStartDate() == null) {
            ToastUtil2.show("请选择约会时间")
            return
        }
        if (activity.getDistrictInfo() == null) {
            ToastUtil2.show("请选择约会地点")
            return
        }
        if (TextUtils.isEmpty(activity.getDateType())) {
            ToastUtil2.show("请选择约会期望对象")
            return
        }
        // The start time is sent as text in year/month/day hour:minute form, using a 24-hour
        // clock.
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA)
        val datetime = sdf.format(activity.getStartDate()!!)
        // The non-null assertions rely on the checks above; only the city name of the district is
        // sent.
        activity.getPresenter().publishDate(activity.getDateTheme()!!, activity.getDateType()!!, datetime, activity.getDistrictInfo()!!.city.name, activity.getImageAdapter().getImages())

    }
}
