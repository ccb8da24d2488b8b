/*
 * Shows the post explanation dialog on the travel invite screen and builds a new dialog on each
 * click.
 */
package app.invite.publish.listener

import android.view.View
import app.dialog.BaseDialog
import app.dialog.PostMonmentExplainDialog
import com.rentedex.app.invite.activity.publish.InviteTravelingPubActivity

/**
 * 发布说明对话框
 */
class TravelEditDialogClickListener(
        private val activity: InviteTravelingPubActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        val dialog: BaseDialog = PostMonmentExplainDialog()
        // EditDialogClickListener uses the same tag dialogEdit on the synthesize screen.
        dialog.show(activity.supportFragmentManager,"dialogEdit")
    }
}
