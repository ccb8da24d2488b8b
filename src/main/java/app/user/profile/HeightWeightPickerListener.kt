/*
 * Turns the two picker wheel indexes into height and weight, sends both to the presenter as
 * strings, and shows them in tvHeightWeight.
 */
package app.user.profile

import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.rentedex.app.R
import com.rentedex.app.pages.user.EditUserInfoActivity

class HeightWeightPickerListener(private val activity: EditUserInfoActivity) :
    OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, view: View?) {
        // Indexes are offsets: index 50 on the first wheel is 170 cm and index 25 on the second is
        // 55 kg, so the wheel lists must start at 120 and 30.
        val height = options1 + 120
        val weight = options2 + 30
        val params = ArrayMap<String, String>()
        params["height"] = height.toString()
        params["weight"] = weight.toString()
        activity.presenter.updateHeightWeight(params)
        val tvHeightWeight =
            activity.findViewById<TextView>(R.id.tvHeightWeight)
        // The text is set at once, before the server confirms the save.
        tvHeightWeight.text = "${height}cm/${weight}kg"
    }

}
