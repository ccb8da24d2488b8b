/*
 * Records the gender chosen in the virtual-lover publish screen's radio group as activity.isMan,
 * with check_button2 setting true and check_button3 setting false. Either choice empties
 * txt_sound, so a voice has to be picked again after switching. Other ids change nothing.
 */
package app.invite.publish.listener

import android.widget.RadioGroup
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.VirtualLoverPubActivity

class VirtualLoverRadioListener(private val activity: VirtualLoverPubActivity) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.check_button2 -> {
                activity.isMan = true
                //清空选择的音色
                activity.findViewById<TextView>(R.id.txt_sound).text = ""
            }
            R.id.check_button3 -> {
                activity.isMan = false
                //清空选择的音色
                activity.findViewById<TextView>(R.id.txt_sound).text = ""
            }
            else -> {
            }
        }
    }
}
