/*
 * Opens the price list dialog only when type_ofServices_money is the checked option. With any
 * other service type, the tap does nothing.
 */
package app.invite.publish.listener

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.VirtualLoverPubActivity

class ServicePriceClickListener(val activity: VirtualLoverPubActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val type: RadioGroup = activity.findViewById(R.id.type_ofServices_radio_button)
        if (type.checkedRadioButtonId == R.id.type_ofServices_money) {
            val priceDialog = SelectContentDialog()
            // The pick goes to MoneyChangeListener, created with this listener as its owner, not
            // to PriceSelectCallback.
            priceDialog.callBack = MoneyChangeListener(this)
            val bundle = Bundle()
            val list: ArrayList<String> = arrayListOf("50盼汐币","100盼汐币","200盼汐币","500盼汐币","1000盼汐币","5000盼汐币","10000盼汐币","50000盼汐币")
            bundle.putStringArrayList("key", list)
            priceDialog.arguments = bundle
            // This is the same dialog tag that InviteMoneyClickListener uses for its amount list.
            priceDialog.show(activity.supportFragmentManager, "inviteSeleteContentFramentDialogrel8")
        }
    }

}
