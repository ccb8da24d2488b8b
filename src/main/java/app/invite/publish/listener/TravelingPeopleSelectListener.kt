/*
 * Acts as the party-size dialog's callback and shows the chosen label in txt8.
 */
package app.invite.publish.listener

import android.widget.TextView
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R

class TravelingPeopleSelectListener(val listener: TravelingPeopleClickListener) : SelectContentDialog.CallBack {
    override fun onItemSelected(value: String, position: Int) {
        val peopleText: TextView = listener.activity.findViewById(R.id.txt8)
        // Only the text is kept; the position argument is not used.
        peopleText.text = value
    }
}
