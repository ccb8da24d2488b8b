/*
 * Opens a single-choice dialog of traveling party sizes whose pick TravelingPeopleSelectListener
 * writes into the txt8 field.
 */
package app.invite.publish.listener

import android.os.Bundle
import android.view.View
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.publish.InviteTravelingPubActivity

class TravelingPeopleClickListener(val activity: InviteTravelingPubActivity) : View.OnClickListener {
    override fun onClick(vieww: View) {
        val selectContentDialog = SelectContentDialog()
        selectContentDialog.callBack = TravelingPeopleSelectListener(this)
        val data = Bundle()
        // The options are stored as display text, not numbers, so the chosen label itself, such as
        // "2人", is what reaches the field.
        val s: ArrayList<String> = ArrayList()
        s.add("自己")
        s.add("1人")
        s.add("2人")
        s.add("3人")
        s.add("3人以上")
        data.putStringArrayList("key", s)
        selectContentDialog.arguments = data
        // This reuses the money dialog's tag; the two listeners attach to different activities.
        selectContentDialog.show(activity.supportFragmentManager, "inviteSeleteContentFramentDialogrel8")
    }
}
