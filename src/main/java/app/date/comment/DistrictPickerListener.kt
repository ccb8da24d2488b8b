/*
 * Turns a province and city picked in the picker into the location label and the activity's
 * districtInfo.
 */
package app.date.comment

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.rentedex.app.R
import com.rentedex.app.bean.District
import com.rentedex.app.bean.DistrictInfo
import com.rentedex.app.pages.date.PostDateActivity

class DistrictPickerListener(private val activity: PostDateActivity) : OnOptionsSelectListener {

    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        // options1 indexes cityData and option2 indexes that province's children, so both must be
        // in range for those lists; options3 is not used.
        val province: District = activity.cityData[options1]
        val city = province.children[option2]
        val tvDateLocation = activity.findViewById<TextView>(R.id.tvLocation)
        tvDateLocation.text = "${province.name} ${city.name}"
        activity.districtInfo = DistrictInfo(
            province,
            city
        )
    }
}
