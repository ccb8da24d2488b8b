/*
 * Shows the eight price labels in a SelectContentDialog on every tap, without checking the service
 * type. PriceSelectCallback receives the pick, fills txt10 and sets imageType.
 */
package app.invite.publish.listener

import android.os.Bundle
import android.view.View
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.publish.VirtualLoverPubActivity

class VirtualLoverPriceClickListener(val activity: VirtualLoverPubActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val fragmentDialog = SelectContentDialog()
        fragmentDialog.callBack = PriceSelectCallback(this)
        val bundle = Bundle()
        val list: ArrayList<String> = arrayListOf("50盼汐币","100盼汐币","200盼汐币", "500盼汐币", "1000盼汐币","5000盼汐币", "10000盼汐币","50000盼汐币")
        bundle.putStringArrayList("key",list)
        fragmentDialog.arguments = bundle
        // This tag differs from the one ServicePriceClickListener uses for the same list of
        // labels.
        fragmentDialog.show(activity.supportFragmentManager,"inviteSeleteContentFramentDialogrel10")
    }

}
