/*
 * Shows a SelectContentDialog listing fixed reason strings, passed in its arguments under "key".
 * It sets ReasonSelectedListener as the callback, so the chosen reason is written into
 * GoRetreatActivity's txt_seleted view.
 */
package app.invite.retreat.ui

import android.os.Bundle
import android.view.View
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.retreat.GoRetreatActivity

class ReasonDialogClickListener(val activity: GoRetreatActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val dialog = SelectContentDialog()
        dialog.callBack = ReasonSelectedListener(this)
        val bundle = Bundle()
        val list = ArrayList<String>()
        list.add("联系不上对方")
        list.add("双方时间冲突")
        list.add("沟通过程不愉快")
        list.add("不感兴趣")
        list.add("服务质量问题")
        // SubmitInviteClickListener compares against this last entry and, when it is chosen,
        // requires detail text.
        list.add("其他原因")
        bundle.putStringArrayList("key", list)
        dialog.setArguments(bundle)
        val manager = activity.supportFragmentManager
        dialog.show(manager, "inviteSeleteContentFramentDialogrel8")
    }
}
