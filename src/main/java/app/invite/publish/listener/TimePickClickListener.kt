/*
 * Opens a selection dialog of fixed duration ranges on the travel invite screen.
 * TimeSelectListener writes the picked label into time_seleted.
 */
package app.invite.publish.listener

import android.os.Bundle
import android.view.View
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.publish.InviteTravelingPubActivity
import java.util.ArrayList

/**
 *时间选择按钮
 */
class TimePickClickListener(val activity: InviteTravelingPubActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        val dialog = SelectContentDialog()
        dialog.callBack = TimeSelectListener(this)
        val bundle= Bundle()
        // There are five fixed labels, passed under "key" like the other pickers. They are shown
        // as plain text, and no duration is computed from them here.
        val list = ArrayList<String>().apply {
            add("1小时～24小时")
            add("1天～3天")
            add("1星期～2星期")
            add("1月～2月")
            add("不限时间")
        }
        bundle.putStringArrayList("key",list)
        dialog.arguments =bundle
        dialog.show(activity.supportFragmentManager,"inviteSeleteContentFramentDialogreTime")
    }
}
