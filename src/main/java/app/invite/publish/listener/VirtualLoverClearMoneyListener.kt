/*
 * Empties the red-packet amount on the virtual-lover publish screen and hides the delete icon that
 * goes with it.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.VirtualLoverPubActivity

/**
 * 虚拟恋人正在进行的现场活动 清除红包
*/

class VirtualLoverClearMoneyListener(private val activity: VirtualLoverPubActivity):View.OnClickListener{
    override fun onClick(view: View?) {
        activity.findViewById<TextView>(R.id.money).text = ""
        activity.findViewById<ImageView>(R.id.image_delete).visibility = View.GONE
    }
}
