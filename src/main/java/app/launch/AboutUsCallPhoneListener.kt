/*
 * Dials the number the about page's call_phone text view currently shows, reading the text at
 * click time rather than caching it.
 */
package app.launch

import android.view.View
import android.widget.TextView
import com.rentedex.app.R
import app.common.util.IntentUtils
import com.rentedex.app.pages.AboutUsActivity

class AboutUsCallPhoneListener(private val activity: AboutUsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        IntentUtils.dialNumber(activity, activity.findViewById<TextView>(R.id.call_phone).text.toString())
    }
}
