/*
 * Opens a single-choice dialog listing the activity's contentOptions and passes the pick to
 * ServiceTxt1SelectListener, which gets this listener and so the activity.
 */
package app.invite.publish.listener

import android.os.Bundle
import android.view.View
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.publish.SynthesizePubActivity

class SynthesizeContentClickListener(val activity: SynthesizePubActivity) : View.OnClickListener {
    override fun onClick(vi: View) {
        val selectContentDialog = SelectContentDialog()
        selectContentDialog.callBack = ServiceTxt1SelectListener(this)
        val data = Bundle()
        // Copies the options into a new ArrayList because putStringArrayList takes an ArrayList,
        // and later changes to the source do not reach the dialog.
        data.putStringArrayList("key", ArrayList(activity.contentOptions))
        selectContentDialog.arguments = data
        // The fragment manager shows the dialog under this tag.
        selectContentDialog.show(activity.supportFragmentManager, "inviteSeleteContentFramentDialog")
    }
}
