/*
 * Resets the price choice on the call-invite publish screen when its clear control is tapped,
 * undoing what InviteCallPriceSelectListener sets.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.InviteCallPubActivity

class InviteCallClearClickListener(private val activity:InviteCallPubActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // imageType 1 means a price is chosen and the row shows the delete icon. Any other value
        // makes the tap do nothing, so the arrow stays.
        if (activity.imageType == 1) {
            activity.imageType = 0
            activity.findViewById<TextView>(R.id.txt10).text=""
            activity.findViewById<ImageView>(R.id.imge_zhanwei2).setImageResource(R.mipmap.ic_item_arrow_right)
        }

    }
}
