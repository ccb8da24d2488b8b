/*
 * Clears the picture chosen for the traveling pay row, but only while the activity's imageType is
 * 1.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.InviteTravelingPubActivity

class TravelingClearPayListener(val activity: InviteTravelingPubActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // When imageType is not 1 the tap does nothing; otherwise it resets imageType to 0 and
        // blanks txt10 and restores the arrow icon.
        if (activity.imageType == 1) {
            activity.imageType = 0
            //重置上传图片
            val txt10: TextView = activity.findViewById(R.id.txt10)
            txt10.text = ""
            val zhanwei: ImageView = activity.findViewById(R.id.imge_zhanwei2)
            zhanwei.setImageResource(R.mipmap.ic_item_arrow_right)
        }
    }
}
