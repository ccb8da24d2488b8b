/*
 * Offers a fixed list of amounts in a SelectContentDialog. MoneySelectCallback then writes the
 * chosen label into the money field and shows the delete icon.
 */
package app.invite.publish.listener

import android.os.Bundle
import android.view.View
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.publish.InviteTravelingPubActivity

class InviteMoneyClickListener(val activity: InviteTravelingPubActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val fragmentDialog = SelectContentDialog()
        fragmentDialog.callBack = MoneySelectCallback(this)
        val bundle = Bundle()
        // Dialog reads these from the "key" entry; InviteSubmitClickListener reads the number before 星贝币.
        val list: ArrayList<String> = arrayListOf("50星贝币", "100星贝币", "200星贝币", "500星贝币", "1000星贝币", "5000星贝币", "10000星贝币", "50000星贝币")
        bundle.putStringArrayList("key", list)
        fragmentDialog.arguments = bundle
        // This dialog tag is also used by ServicePriceClickListener on VirtualLoverPubActivity.
        fragmentDialog.show(activity.supportFragmentManager, "inviteSeleteContentFramentDialogrel8")
    }

}
