/*
 * Handles the date picker's selection on the edit-profile screen: writes the chosen date into
 * tvBirthday, then sends it to the presenter to save.
 */
package app.user.profile

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.rentedex.app.R
import com.rentedex.app.pages.user.EditUserInfoActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BirthdayPickerListener(private val activity: EditUserInfoActivity) : OnTimeSelectListener {
    override fun onTimeSelect(date: Date?, v: View?) {
        val formatter =
            SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE)
        val tvBirthday =
            activity.findViewById<TextView>(R.id.tvBirthday)
        tvBirthday.text = formatter.format(date)
        // The !! throws if the picker delivers a null date.
        activity.presenter.updateBirthday(date!!)
    }

}
