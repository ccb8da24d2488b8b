/*
 * Click handler that shows a SelectContentDialog with four fixed option titles over the offer
 * details screen, using the activity's support fragment manager and a fixed tag.
 */
package app.invite.offer.listener

import android.os.Bundle
import android.view.View
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsActivity

class ShowReportDialogClickListener(val activity: OfferDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        SelectContentDialog().apply {
            callBack = SelectCallback()
            val args = Bundle()
            val titles = ArrayList<String>().apply {
                add("退邀约")
                add("举报")
                add("投诉")
                add("取消")
            }
            // The titles go into the arguments under "key", and they are assigned inside apply
            // before show adds the fragment. Fragment arguments cannot be set once the fragment's
            // state is saved.
            args.putStringArrayList("key", titles)
            arguments = args
        }.show(activity.supportFragmentManager, "inviteSeleteContentFramentDialogreTime")
    }
}
