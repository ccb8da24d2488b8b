/*
 * A click shows a SelectContentDialog listing the activity's listTittle entries. The chosen entry
 * is written into txt1 by the SynthesizeTxt1SelectListener set as the dialog's callback.
 */
package app.invite.publish.listener

import android.os.Bundle
import android.view.View
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.publish.InviteGoOnHolaldaysPubActivity
import java.util.ArrayList

class HolidaysSelectClickListener(val activity: InviteGoOnHolaldaysPubActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        //显示标签选择的对话框
        val contentDialog = SelectContentDialog()
        contentDialog.callBack = SynthesizeTxt1SelectListener(this)
        val bundle = Bundle()
        // The titles are copied into a new ArrayList because putStringArrayList only accepts that
        // type; the list is stored under the "key" argument.
        bundle.putStringArrayList("key", ArrayList<String>(activity.listTittle))
        contentDialog.arguments = bundle
        contentDialog.show(activity.supportFragmentManager,"InviteGoOnHolaldaysPubActivity")
    }
}
