/*
 * Takes the chosen party-size string from the dialog and shows it in txt8 of the activity held by
 * the click listener that opened it. The position argument is ignored.
 */
package app.invite.publish.listener

import android.widget.TextView
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R

class InviteCallContentSelectListener(private val inviteCallContentClickListener: InviteCallContentClickListener): SelectContentDialog.CallBack {
    override fun onItemSelected(content: String, position: Int) {
        inviteCallContentClickListener.activity.findViewById<TextView>(R.id.txt8).text=content
    }
}
