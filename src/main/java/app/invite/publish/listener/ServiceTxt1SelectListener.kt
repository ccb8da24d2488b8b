/*
 * Writes the entry chosen in a SelectContentDialog into txt1 of the activity held by its
 * SynthesizeContentClickListener owner.
 */
package app.invite.publish.listener

import android.widget.TextView
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R

class ServiceTxt1SelectListener(val owner: SynthesizeContentClickListener) : SelectContentDialog.CallBack {
    override fun onItemSelected(content: String, position: Int) {
        owner.activity.findViewById<TextView>(R.id.txt1).text = content
    }
}
