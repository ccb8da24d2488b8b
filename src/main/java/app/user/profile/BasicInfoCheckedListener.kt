/*
 * Forwards each checked-state change of a compound button to the activity's district picker
 * toggle, ignoring which button fired and its new state.
 */
package app.user.profile

import android.widget.CompoundButton
import com.rentedex.app.pages.user.SetBasicInfoActivity

class BasicInfoCheckedListener(private val activity: SetBasicInfoActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        activity.toggleDistrictPicker()
    }
}
