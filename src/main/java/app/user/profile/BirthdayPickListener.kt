/*
 * Handles a date chosen in the time picker by writing it as year/month/day text into the
 * activity's birthday field and storing the raw Date on the activity.
 */
package app.user.profile

import android.view.View
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.pages.user.SetBasicInfoActivity
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BirthdayPickListener(private val activity: SetBasicInfoActivity) : OnTimeSelectListener {

    override fun onTimeSelect(date: Date?, v: View?) {
        // The pattern gives text such as 2000/01/05, and a new formatter is built on each pick.
        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE)

        val tvBirthday = activity.findViewById<TextView>(R.id.tvBirthday)
        tvBirthday.text = simpleDateFormat.format(date)

        activity.dateBirthday = date
    }
}
