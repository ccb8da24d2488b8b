/*
 * Bridges a CompoundButton's checked-state change to SetBasicInfoActivity.toggleDatePicker.
 * isChecked is ignored, so a change in either direction makes the same call.
 */
package app.user.profile

import android.widget.CompoundButton
import com.rentedex.app.pages.user.SetBasicInfoActivity

class BasicInfoToggleListener internal constructor(private val activity: SetBasicInfoActivity) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.toggleDatePicker()
    }
}
