/*
 * Shows the explanation dialog when the edit control is tapped. It keeps no state, so each tap
 * shows a new dialog instance under the tag dialogEdit.
 */
package app.invite.publish.listener

import android.view.View
import app.dialog.BaseDialog
import app.dialog.PostMonmentExplainDialog
import com.rentedex.app.invite.activity.publish.VirtualLoverPubActivity

class VirtualLoverEditClickListener(private val activity: VirtualLoverPubActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        val dialog: BaseDialog = PostMonmentExplainDialog()
        dialog.show(activity.supportFragmentManager, "dialogEdit")
    }
}
