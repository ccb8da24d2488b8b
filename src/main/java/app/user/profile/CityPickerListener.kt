/*
 * Turns a two-level option pick into a province and city. The first index selects from the
 * activity's city data, the second from that province's children, and the third index is ignored.
 */
package app.user.profile

import android.view.View
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.pages.user.SetBasicInfoActivity
import com.bigkoo.pickerview.listener.OnOptionsSelectListener

class CityPickerListener(private val activity: SetBasicInfoActivity) : OnOptionsSelectListener {

    override fun onOptionsSelect(optionsPositions: Int, position2: Int, options3: Int, v: View?) {
        val province = activity.cityData[optionsPositions]

        val city = province.children[position2]

        val tvCityInfo = activity.findViewById<TextView>(R.id.tvCity)
        // The label joins both names with a space, so province A and city B read "A B". The pair
        // is also stored as the activity's district info.
        tvCityInfo.text = "${province.name} ${city.name}"
        activity.districtInfo = SetBasicInfoActivity.DistrictInfo(province, city)
    }
}
