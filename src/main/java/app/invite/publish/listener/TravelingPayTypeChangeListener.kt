/*
 * Switches the traveling screen between its two pay types. Both branches empty the money field and
 * hide its clear icon, so no amount carries over between types. The first button enables the rel10
 * row with a darker title; the second disables the row, greys its title, and also blanks txt10 and
 * resets its arrow icon.
 */
package app.invite.publish.listener

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.InviteTravelingPubActivity

class TravelingPayTypeChangeListener(val activity: InviteTravelingPubActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Checked ids other than these two buttons are ignored.
        when (checkedId) {
            R.id.type_ofServices_check_button1 -> {
                val rel10: RelativeLayout = activity.findViewById(R.id.rel10)
                rel10.isEnabled = true
                val tittle10: TextView = activity.findViewById(R.id.tittle10)
                // The darker "#656565" shows the row as usable, in contrast to "#B4B4B4" in the
                // disabled branch.
                tittle10.setTextColor(Color.parseColor("#656565"))
                val money: TextView = activity.findViewById(R.id.money)
                money.text = ""
                val imageDelete: ImageView = activity.findViewById(R.id.image_delete)
                imageDelete.visibility = View.GONE
            }
            R.id.type_ofServices_check_button2 -> {
                val rel10: RelativeLayout = activity.findViewById(R.id.rel10)
                // With rel10 disabled, taps on that row do nothing while the second type is
                // checked.
                rel10.isEnabled = false
                val tittle10: TextView = activity.findViewById(R.id.tittle10)
                tittle10.setTextColor(Color.parseColor("#B4B4B4"))
                val money: TextView = activity.findViewById(R.id.money)
                money.text = ""
                val imageDelete: ImageView = activity.findViewById(R.id.image_delete)
                imageDelete.visibility = View.GONE
                //重置上传图片
                val txt10: TextView = activity.findViewById(R.id.txt10)
                // This reset matches TravelingClearPayListener's, except that it does not change
                // the activity's imageType.
                txt10.text = ""
                val zhanwei2: ImageView = activity.findViewById(R.id.imge_zhanwei2)
                zhanwei2.setImageResource(R.mipmap.ic_item_arrow_right)
            }
        }
    }
}
