/*
 * Empties the money text on the invite-call publish screen and hides the delete image when the
 * view this listener is set on is clicked.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.InviteCallPubActivity

class InviteCallClearMoneyListener(private val activity: InviteCallPubActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        activity.findViewById<TextView>(R.id.money).text = ""
        activity.findViewById<ImageView>(R.id.image_delete)
            .visibility = View.GONE
    }
}
