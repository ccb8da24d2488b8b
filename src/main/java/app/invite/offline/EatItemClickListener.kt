/*
 * When a row is tapped, reads that row's orderNo from the fragment's listData and starts the
 * detail activity with it as appointmentId.
 */
package app.invite.offline

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Opens the invitation detail of the tapped row.
 */
class EatItemClickListener(private val fragment: OfflineEatFragment) : MultiItemTypeAdapter.OnItemClickListener {
    override fun onItemClick(v: View?, h: RecyclerView.ViewHolder?, pos: Int) {
        // Does nothing when the fragment is not attached to an activity.
        val activity = fragment.activity ?: return
        val intent = Intent(activity, OfferDetailsDynamicActivity::class.java)
        // pos indexes listData directly, so it must match the adapter position.
        intent.putExtra("appointmentId", fragment.listData[pos].orderNo)
        fragment.startActivity(intent)
    }

    override fun onItemLongClick(v: View?, h: RecyclerView.ViewHolder?, pos: Int): Boolean {
        // Returning false leaves long presses unconsumed.
        return false
    }
}
