/*
 * Opens the condition selection screen, starting SeleteConditionActivity from the activity of the
 * host's fragment whenever the view is clicked.
 */
package app.invite.home

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.condition.SeleteConditionActivity

class ConditionClickListener(private val host: MoreMenuClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(host.fragment.activity, SeleteConditionActivity::class.java)
        host.fragment.startActivity(intent)
    }
}
