/*
 * Opens a SelectContentDialog listing the activity's gameTxtList. GameTxtSelectCallback then
 * writes the chosen entry into game_txt2.
 */
package app.invite.authentication.ui

import android.os.Bundle
import android.view.View
import com.rentedex.app.invite.activity.authentication.GameRealActivity
import app.invite.dialog.SelectContentDialog
import java.util.ArrayList

class GameTxtSelectClickListener(val activity: GameRealActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val dialog = SelectContentDialog()
        dialog.callBack = GameTxtSelectCallback(this)
        val bundle = Bundle()
        // The list is copied into a new ArrayList under the key "key", so the dialog gets the
        // entries as they are at click time.
        bundle.putStringArrayList("key", ArrayList(activity.gameTxtList))
        dialog.arguments = bundle
        dialog.show(
            activity.supportFragmentManager,
            "inviteSeleteContentFramentDialog"
        )
    }
}
