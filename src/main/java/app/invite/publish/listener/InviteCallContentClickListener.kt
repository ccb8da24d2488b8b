/*
 * Opens a single-choice dialog listing party sizes for the call invite. The pick comes back
 * through InviteCallContentSelectListener, which writes it into txt8.
 */
package app.invite.publish.listener

import android.os.Bundle
import android.view.View
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.publish.InviteCallPubActivity

class InviteCallContentClickListener(val activity:InviteCallPubActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        var inviteSelectDialog = SelectContentDialog()
        inviteSelectDialog.callBack = InviteCallContentSelectListener(this)
        var bundle: Bundle = Bundle()
        // The options go into the dialog's arguments Bundle under the key "key". The chosen string
        // is returned unchanged.
        var list = arrayListOf<String>("自己","1人","2人","3人","3人以上")
        bundle.putStringArrayList("key", list)
        inviteSelectDialog.arguments = bundle
        inviteSelectDialog.show(activity.supportFragmentManager, "inviteSeleteContentFramentDialogrel8")

    }
}
