/*
 * A click shows a PostMonmentExplainDialog on the activity's fragment manager under the tag
 * "dialogEdit"; nothing is read back from the dialog here.
 */
package app.invite.publish.listener

import android.view.View
import app.dialog.BaseDialog
import app.dialog.PostMonmentExplainDialog
import com.rentedex.app.invite.activity.publish.InviteCallPubActivity

class InviteCallEditDialogClickListener(val activity: InviteCallPubActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog: BaseDialog = PostMonmentExplainDialog()
        dialog.show(activity.supportFragmentManager,"dialogEdit")
    }
}
