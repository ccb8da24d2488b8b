package app.invite.publish.listener

import android.widget.TextView
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R

/**
 * Writes the tag chosen in the holiday screen's SelectContentDialog into txt1 of the activity held
 * by its HolidaysSelectClickListener owner.
 */
class SynthesizeTxt1SelectListener(val owner: HolidaysSelectClickListener) : SelectContentDialog.CallBack{
    override fun onItemSelected(content: String, position: Int) {
        owner.activity.findViewById<TextView>(R.id.txt1).text = content
    }
}
