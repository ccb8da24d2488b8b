/*
 * Records the choice between two options of the sound type radio group in the activity's isMan
 * flag and empties txt_sound on every switch.
 */
package app.invite.publish.listener

import android.widget.RadioGroup
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.SynthesizePubActivity

class SynthesizeSoundTypeChangeListener(val activity: SynthesizePubActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.check_button2 -> {
                // check_button2 sets isMan true and check_button3 sets it false; other ids leave
                // the flag as it was.
                activity.isMan = true
                val txtSound: TextView = activity.findViewById(R.id.txt_sound)
                // Emptying txt_sound drops any sound text chosen under the previous option.
                txtSound.text = ""
            }
            R.id.check_button3 -> {
                activity.isMan = false
                val txtSound: TextView = activity.findViewById(R.id.txt_sound)
                txtSound.text = ""
            }
        }
    }
}
