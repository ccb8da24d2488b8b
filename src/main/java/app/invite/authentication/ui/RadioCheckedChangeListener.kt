/*
 * Mirrors the gender radio group into the activity. Checking radio_buttont1 calls setGender(true).
 * Any other checked id calls setGender(false), including -1 when the group is cleared.
 */
package app.invite.authentication.ui

import android.widget.RadioGroup
import com.rentedex.app.R
import com.rentedex.app.invite.activity.authentication.GameRealActivity

class RadioCheckedChangeListener(val activity: GameRealActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.radio_buttont1) {
            activity.setGender(true)
        } else {
            activity.setGender(false)
        }
    }
}
