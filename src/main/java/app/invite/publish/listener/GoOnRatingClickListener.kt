/*
 * Opens a rating list dialog filled from the activity's listDialog, titled "情感类型", and hands the
 * chosen item to InviteRatingSelectListener, which gets this listener and through it the activity.
 */
package app.invite.publish.listener

import android.view.View
import com.rentedex.app.invite.activity.publish.InviteGoOnHolaldaysPubActivity
import com.rentedex.app.invite.dialog.InviteRatingListDialog

class GoOnRatingClickListener(val activity: InviteGoOnHolaldaysPubActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // The dialog's items come straight from activity.listDialog, so that list must be filled
        // before the tap.
        val dialog  = InviteRatingListDialog.newInstance(activity.listDialog,"情感类型")
        dialog.callBack = InviteRatingSelectListener(this)
        dialog.show(activity.supportFragmentManager,"inviteInviteRatingListDialog")
    }
}
