/*
 * Opens a selection dialog filled from the activity's list_tittle_q. GameChangeListener handles
 * the pick.
 */
package app.invite.publish.listener

import android.os.Bundle
import android.view.View
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.publish.VirtualLoverPubActivity

class VirtualLoverContentClickListener(val activity: VirtualLoverPubActivity): View.OnClickListener {
    override fun onClick(v: View?) {

        var inviteSelectDialog = SelectContentDialog()
        inviteSelectDialog.callBack = GameChangeListener(this)
        var bundle: Bundle = Bundle()
        // The list is copied into a new ArrayList, the type putStringArrayList needs. Later
        // changes to list_tittle_q do not change the dialog's options.
        bundle.putStringArrayList("key",ArrayList<String>(activity.list_tittle_q))
        inviteSelectDialog.arguments = bundle
        inviteSelectDialog.show(activity.supportFragmentManager, "inviteSeleteContentFramentDialog")

    }
}
