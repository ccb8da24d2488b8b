/*
 * Shows the title picked in the selection dialog in txt1 of the activity reached through the
 * owning InviteCallSelectContentListener. The position is unused.
 */
package app.invite.publish.listener

import android.widget.TextView
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R

class InviteTravelingTitleSelectListener(private val owner:InviteCallSelectContentListener):SelectContentDialog.CallBack{
    override fun onItemSelected(content: String, position: Int) {
        owner.activity.findViewById<TextView>(R.id.txt1).text = content
    }
}
