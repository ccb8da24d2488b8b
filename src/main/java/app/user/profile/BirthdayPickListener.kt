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

    override fun a(date: Date?, v: View?) {
        // Shows the date as, for example, 1990/05/07. The Date itself, not this text, is passed to
        // the activity.
        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE)

        val tvBirthday = activity.`_$_findCachedViewById`(R.id.tvBirthday) as TextView
        tvBirthday.text = simpleDateFormat.format(date)

        activity.setDateBirthday(date)
    }
}
