/*
 * Clears the chosen price. When imageType is 1, as PriceSelectCallback sets it, this resets the
 * flag to 0, empties txt10 and restores the arrow icon.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.VirtualLoverPubActivity

class VirtualLoverClearClickListener(val activity: VirtualLoverPubActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // With imageType at 0 the tap does nothing, so a second tap has no effect.
        if (activity.imageType == 1) {
            activity.imageType = 0
            val txt8: TextView = activity.findViewById(R.id.txt10)
            txt8.text = ""
            val imgeZhanwei2: ImageView = activity.findViewById(R.id.imge_zhanwei2)
            imgeZhanwei2.setImageResource(R.mipmap.ic_item_arrow_right)
        }
    }

}
