package app.invite.publish.listener

import android.view.View
import app.dialog.BaseDialog
import app.dialog.PostMonmentExplainDialog
import com.rentedex.app.invite.activity.publish.SynthesizePubActivity

/**
 * 发布动态提示对话框
 */
class EditDialogClickListener(
        private val activity: SynthesizePubActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        // A new dialog is built on each click. The tag "dialogEdit" is shared with
        // TravelEditDialogClickListener.
        val dialog: BaseDialog = PostMonmentExplainDialog()
        dialog.show(activity.supportFragmentManager,"dialogEdit")
    }
}
