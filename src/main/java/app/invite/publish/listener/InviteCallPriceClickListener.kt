/*
 * Opens the price picker for the call invite with eight fixed amounts, each label a number
 * followed by the same currency suffix. InviteCallPriceSelectListener applies the chosen one.
 */
package app.invite.publish.listener

import android.os.Bundle
import android.view.View
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.publish.InviteCallPubActivity

class InviteCallPriceClickListener(val activity:InviteCallPubActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        var inviteSelectDialog = SelectContentDialog()
        inviteSelectDialog.callBack = InviteCallPriceSelectListener(this)
        var bundle: Bundle = Bundle()
        // The labels are shown and returned as written. Position 0 is the 50 entry and position 7
        // the 50000 entry, but the callback uses only the text.
        var list = arrayListOf<String>(
            "50盼汐币",
            "100盼汐币",
            "200盼汐币",
            "500盼汐币",
            "1000盼汐币",
            "5000盼汐币",
            "10000盼汐币",
            "50000盼汐币"
        )
        bundle.putStringArrayList("key", list)
        inviteSelectDialog.arguments = bundle
        inviteSelectDialog.show(activity.supportFragmentManager, "inviteSeleteContentFramentDialogrel10")

    }
}
