/*
 * Takes the item picked in a SelectContentDialog and writes its text into the owner activity's
 * game_txt2 view. The position is ignored.
 */
package app.invite.authentication.ui

import android.widget.TextView
import com.rentedex.app.R
import app.invite.dialog.SelectContentDialog

class GameTxtSelectCallback(val owner: GameTxtSelectClickListener) : SelectContentDialog.CallBack {
    override fun onItemSelected(seleteBean: String, position: Int) {
        val gameTV = owner.activity.findViewById<TextView>(R.id.game_txt2)
        gameTV.text = seleteBean
    }
}
