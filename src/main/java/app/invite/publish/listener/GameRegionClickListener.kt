/*
 * Shows a SelectContentDialog listing the activity's contactTypes. GameRegionSelectCallback writes
 * the chosen entry back into game_txt2.
 */
package app.invite.publish.listener

import android.os.Bundle
import android.view.View
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.publish.GamePubActivity

class GameRegionClickListener(val activity: GamePubActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragmentDialog = SelectContentDialog()
        fragmentDialog.callBack = GameRegionSelectCallback(this)
        val bundle = Bundle()
        // contactTypes is copied into a new ArrayList because putStringArrayList takes that type,
        // so the dialog gets a snapshot rather than the live list.
        val list: ArrayList<String> = ArrayList(activity.contactTypes)
        bundle.putStringArrayList("key", list)
        fragmentDialog.arguments = bundle
        fragmentDialog.show(activity.supportFragmentManager, "inviteSeleteContentFramentDialog")
    }

}
