/*
 * Reacts to the service-type radio group on the invite-call publish screen. The first option
 * enables the rel10 row and colours its title a darker grey. The second option disables the row
 * and colours its title a lighter grey. Both options clear the money text and hide the delete
 * image, so an amount entered under one type never carries over to the other.
 */
package app.invite.publish.listener

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.InviteCallPubActivity

class InviteCallServiceTypeListener(private val activity: InviteCallPubActivity) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Any other checked id, including -1 when the group is cleared, falls to the empty else
        // branch and changes nothing.
        when (checkedId) {
            R.id.type_ofServices_check_button1 -> {
                activity.findViewById<RelativeLayout>(R.id.rel10).isEnabled = true

                activity.findViewById<TextView>(R.id.tittle10).setTextColor(
                    Color.parseColor("#656565")
                )

                activity.findViewById<TextView>(R.id.money).text = ""
                activity.findViewById<ImageView>(R.id.image_delete)
                    .visibility = View.GONE


            }
            // Besides disabling the row, this option empties txt10 and resets imge_zhanwei2 to the
            // right-arrow icon, so the disabled row shows no earlier choice.
            R.id.type_ofServices_check_button2 -> {
                activity.findViewById<RelativeLayout>(R.id.rel10).isEnabled = false
                activity.findViewById<TextView>(R.id.tittle10).setTextColor(
                    Color.parseColor("#B4B4B4")
                )

                activity.findViewById<TextView>(R.id.money).text = ""
                activity.findViewById<ImageView>(R.id.image_delete)
                    .visibility = View.GONE
                activity.findViewById<TextView>(R.id.txt10).text = ""
                activity.findViewById<ImageView>(R.id.imge_zhanwei2)
                    .setImageResource(R.mipmap.ic_item_arrow_right)

            }
            else -> {
            }
        }
    }
}
