/*
 * Shows the report/cancel SelectContentDialog on the offer details screen. The picked text goes to
 * ReportOptionCallback, which reads activity.userID through this public field.
 */
package app.invite.offer.listener

import android.os.Bundle
import android.view.View
import com.rentedex.app.invite.activity.offerdetails.OfferGameListDetailsActivity
import app.invite.dialog.SelectContentDialog

class OfferReportClickListener(val activity: OfferGameListDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val inviteSeleteContentDialog = SelectContentDialog()
        inviteSeleteContentDialog.callBack = ReportOptionCallback(this)
        val bundle = Bundle()
        val list = ArrayList<String>()
        // ReportOptionCallback compares against this exact string, so changing the label here also
        // means changing it there.
        list.add("举报")
        list.add("取消")
        // The option list reaches the dialog in its arguments Bundle under "key".
        bundle.putStringArrayList("key", list)
        inviteSeleteContentDialog.setArguments(bundle)
        inviteSeleteContentDialog.show(
            activity.supportFragmentManager,
            "inviteSeleteContentFramentDialogreTime"
        )
    }
}
