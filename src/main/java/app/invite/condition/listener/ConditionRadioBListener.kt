/*
 * Mirrors the first condition listener for the second radio group, writing the checked button into
 * the activity's radioButton2.
 */
package app.invite.condition.listener

import android.widget.RadioButton
import android.widget.RadioGroup
import com.rentedex.app.invite.activity.condition.SeleteConditionActivity

class ConditionRadioBListener(activity: SeleteConditionActivity) : RadioGroup.OnCheckedChangeListener {
    val activity: SeleteConditionActivity = activity

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val checkedButton: RadioButton? = group?.findViewById(checkedId)
        // Stays null when the group is null or has been cleared (checkedId -1).
        activity.radioButton2 = checkedButton
    }
}
