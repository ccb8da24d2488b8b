/*
 * Applies a skill chosen in SelectContentDialog. It shows the skill's text in txt1, stores its
 * list index as the activity's gameType, and passes that index as a string to the presenter's
 * removeImage.
 */
package app.invite.authentication.ui

import android.widget.TextView
import com.rentedex.app.R
import app.invite.dialog.SelectContentDialog

class SkillSelectCallback(val owner: SkillSelectClickListener) : SelectContentDialog.CallBack {
    override fun onItemSelected(seleteBean: String, position: Int) {
        val gameTV = owner.activity.findViewById<TextView>(R.id.txt1)
        gameTV.text = seleteBean
        owner.activity.gameType = position
        owner.activity.presenter.removeImage(owner.activity.gameType.toString())
    }
}
