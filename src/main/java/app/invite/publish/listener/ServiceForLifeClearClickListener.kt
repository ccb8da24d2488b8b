/*
 * Clears the price on the life-service publish screen: empties txt10, sets imageType back to 0 and
 * restores the arrow icon, undoing ServiceForLifePriceSelectListener.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.ServiceFor_LifePubActivity

class ServiceForLifeClearClickListener(private val activity: ServiceFor_LifePubActivity):
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The reset runs only when getImageLimit() returns 1. Any other value leaves the row as it
        // is.
        if (activity.getImageLimit() == 1) {
            activity.imageType = 0
            activity.findViewById<TextView>(R.id.txt10).text = ""
            activity.findViewById<ImageView>(R.id.imge_zhanwei2)
                .setImageResource(R.mipmap.ic_item_arrow_right)
        }
    }
}
