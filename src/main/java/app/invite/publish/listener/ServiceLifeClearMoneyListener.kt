/*
 * Empties the red-packet amount on the service-life publish screen and hides its delete icon, so
 * the submit listener then reads payNum as 0.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.ServiceFor_LifePubActivity

/**
 * 服务于生活的清除红包
 */

class ServiceLifeClearMoneyListener(private val activity: ServiceFor_LifePubActivity):View.OnClickListener{
    override fun onClick(view: View?) {
        activity.findViewById<TextView>(R.id.money).text = ""
        activity.findViewById<ImageView>(R.id.image_delete).visibility = View.GONE
    }
}
