/*
 * Opens a SelectContentDialog over a copy of the activity's skillList. SkillSelectCallback then
 * turns the chosen index into gameType.
 */
package app.invite.authentication.ui

import android.os.Bundle
import android.view.View
import com.rentedex.app.invite.activity.authentication.GameRealActivity
import app.invite.dialog.SelectContentDialog
import java.util.ArrayList

class SkillSelectClickListener(val activity: GameRealActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val dialog = SelectContentDialog()
        dialog.callBack = SkillSelectCallback(this)
        val bundle = Bundle()
        bundle.putStringArrayList("key", ArrayList(activity.skillList))
        dialog.arguments = bundle
        // This dialog uses the same fragment tag as the game-area picker in
        // GameTxtSelectClickListener.
        dialog.show(
            activity.supportFragmentManager,
            "inviteSeleteContentFramentDialog"
        )
    }
}
