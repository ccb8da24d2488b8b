/*
 * Records the gender picked in a radio group on GamePubActivity and empties the chosen sound each
 * time the pick changes.
 */
package app.invite.publish.listener

import android.widget.RadioGroup
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.GamePubActivity

/**
 * 展示声音类型
 */
class GameRadioListener(val activity: GamePubActivity):RadioGroup.OnCheckedChangeListener{
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        checkedId.let {
            // Only radio_buttont1 sets man to true. Any other id sets it to false, including -1
            // when the group is cleared.
            when(checkedId){
                R.id.radio_buttont1 -> {
                    GamePubActivity.setMan(activity,true)
                    activity.findViewById<TextView>(R.id.txt_sound).text=""
                }
                else ->{
                    GamePubActivity.setMan(activity,false)
                    activity.findViewById<TextView>(R.id.txt_sound).text=""
                }
            }
        }
    }

}
