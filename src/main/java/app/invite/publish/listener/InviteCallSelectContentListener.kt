/*
 * Shows the copy-selection dialog for the recruit screen. It passes the activity's listTittle
 * entries under the "key" argument, and a callback wrapping this listener carries the chosen text
 * back.
 */
package app.invite.publish.listener

import android.os.Bundle
import android.view.View
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.publish.InviteCallPubActivity
import java.util.ArrayList

/**
 * 招募开黑 选定文案
 */
class InviteCallSelectContentListener(val activity: InviteCallPubActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = SelectContentDialog()
        fragment.callBack = InviteTravelingTitleSelectListener(this)//将接口传输给文案选择
        val bundle = Bundle()
        // Copied into an ArrayList because putStringArrayList takes that type.
        val list = ArrayList(activity.listTittle)
        bundle.putStringArrayList("key", list)
        fragment.arguments = bundle
        fragment.show(activity.supportFragmentManager, "inviteSeleteContentFramentDialog")
    }
}
