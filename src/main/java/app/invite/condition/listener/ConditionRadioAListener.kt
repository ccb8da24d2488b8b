/*
 * Stores the first radio group's newly checked button in the activity's radioButton1.
 */
package app.invite.condition.listener

import android.widget.RadioButton
import android.widget.RadioGroup
import com.rentedex.app.invite.activity.condition.SeleteConditionActivity

class ConditionRadioAListener(activity: SeleteConditionActivity) : RadioGroup.OnCheckedChangeListener {
    val activity: SeleteConditionActivity = activity

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val radioButton1: RadioButton? = group?.findViewById(checkedId)
        // A cleared group passes -1, which findViewById maps to null, so null is stored then.
        activity.radioButton1 = radioButton1
    }
}
