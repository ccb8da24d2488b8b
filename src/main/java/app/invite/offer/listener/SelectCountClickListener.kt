/*
 * Opens a wheel picker of counts on the confirm order screen. It hands the picked value to
 * SelectedCountListener, which reaches the activity through this listener.
 */
package app.invite.offer.listener

import android.os.Bundle
import android.view.View
import com.rentedex.app.invite.activity.offerdetails.ConfirmOrderActivity
import app.invite.dialog.WheelPickerDialog

class SelectCountClickListener (private val host: ConfirmOrderActivity): View.OnClickListener {
    /**
     * Exposes the host to SelectedCountListener.
     */
    val activity get() = host
    override fun onClick(v: View?) {
        val inviteSeleteContentDialog = WheelPickerDialog()
        inviteSeleteContentDialog.listener = SelectedCountListener(this)
        val bundle = Bundle()
        val list = ArrayList<String>()
        // Builds the choices "2" through "48", which is 47 entries. A count below 2 cannot be
        // picked.
        var i = 2
        while (i <= 48) {
            list.add(i.toString())
            i++
        }
        bundle.putStringArrayList("key", list)
        inviteSeleteContentDialog.setArguments(bundle)
        inviteSeleteContentDialog.show(activity.supportFragmentManager, "InviteSeleteContentWheelDialog")
    }

}
