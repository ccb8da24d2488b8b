/*
 * Writes the time picked in the picker into the txt5 view of the owner's activity, using the
 * pattern yyyy/MM/dd HH:mm.
 */
package app.invite.publish.listener

import android.widget.TextView
import app.common.util.TimePickerHelper
import com.rentedex.app.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HolidaysDateFormatListener(val owner:HolidaysDateClickListener):TimePickerHelper.OnCallTime{
    override fun onTimeSelected(date: Date) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // callbacks.
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA)
        owner.activity.findViewById<TextView>(R.id.txt5).text = format.format(date)
    }
}
