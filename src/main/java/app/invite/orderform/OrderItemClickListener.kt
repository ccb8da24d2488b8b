/*
 * Item click handler for OrderFormFragment that opens OfferDetailsDynamicActivity for the tapped
 * reception, passing its orderNo as appointmentId and a TYPE of 1. Long presses return false and
 * are left unhandled.
 */
package app.invite.orderform

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity
import com.rentedex.app.invite.bean.CommonReception
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class OrderItemClickListener(val fragment: OrderFormFragment) : MultiItemTypeAdapter.OnItemClickListener {
    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return false
    }

    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        if (fragment.activity != null) {
            val intent = Intent(fragment.activity, OfferDetailsDynamicActivity::class.java)
            // The position indexes listData directly, so the list must match the adapter's rows in
            // order, and the cast needs every entry to be a CommonReception.
            val item = fragment.listData[position]
            intent.putExtra("appointmentId", (item as CommonReception).orderNo)
            intent.putExtra("TYPE", 1)
            fragment.startActivity(intent)
        }
    }

}
