/*
 * First step of paying. It reads the displayed total from money_txt and asks for confirmation in a
 * PostMomentDialog. ConfirmPayDialogCallback then acts on the answer through this listener.
 */
package app.invite.offer.listener

import android.view.View
import android.widget.TextView
import app.dialog.PostMomentDialog
import com.rentedex.app.invite.activity.offerdetails.ConfirmOrderActivity
import com.rentedex.app.R

/**
 * activity is public so that ConfirmPayDialogCallback can reach appointmentId, count_txt and
 * presenter.
 */
class ConfirmPayClickListener(val activity: ConfirmOrderActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        // The text is used exactly as shown, for example "60星遇币" after SelectedCountListener has
        // updated it.
        val money = activity.findViewById<TextView>(R.id.money_txt).text.toString()
        val confirmDialog = PostMomentDialog.newInstance("确定要" + "支付" + money + "吗")
        confirmDialog.setListener(ConfirmPayDialogCallback(this))
        confirmDialog.show(activity.supportFragmentManager, "ConfirmOrderActivity")
    }
}
