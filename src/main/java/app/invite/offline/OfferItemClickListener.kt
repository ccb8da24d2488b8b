/*
 * Opens the offer details screen for a tapped row, passing that row's orderNo as the appointmentId
 * extra; long presses go unhandled.
 */
package app.invite.offline

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class OfferItemClickListener(val fragment: OfflinePersal_InviteFragment) : MultiItemTypeAdapter.OnItemClickListener {
    override fun onItemClick(v: View?, h: RecyclerView.ViewHolder?, pos: Int) {
        // A detached fragment has no activity to build the Intent from, so the tap is ignored.
        if (fragment.activity != null) {
            val intent = Intent(fragment.activity, OfferDetailsDynamicActivity::class.java)
            // pos indexes listData, the same list the fragment gives its ReceptionAdapter.
            val bean = fragment.listData[pos]
            intent.putExtra("appointmentId", bean.orderNo)
            fragment.startActivity(intent)
        }
    }

    override fun onItemLongClick(v: View?, h: RecyclerView.ViewHolder?, pos: Int): Boolean {
        // Returning false leaves the long press unconsumed.
        return false
    }
}
