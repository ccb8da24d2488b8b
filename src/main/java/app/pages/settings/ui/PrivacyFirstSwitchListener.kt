/*
 * Forwards every check change of the first privacy switch to the activity's presenter as
 * updateFirstSwitch.
 */
package app.pages.settings.ui

import android.widget.CompoundButton
import com.rentedex.app.pages.settings.PrivacySettingsActivity

class PrivacyFirstSwitchListener(private val activity: PrivacySettingsActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.presenter.updateFirstSwitch(isChecked)
    }


}
