/*
 * Item click handler for OfflineGameOrderFragment: a tap on any row opens
 * OfferDetailsDynamicActivity with no extras, and long presses return false so they are not
 * consumed.
 */
package app.invite.orderform

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Opens offer details for OfflineGameOrderFragment items.
 */
class OrderFragmentClickListener(val fragment: OfflineGameOrderFragment) : MultiItemTypeAdapter.OnItemClickListener {
    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return false
    }

    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        // Without a host activity there is no Context for the Intent, so the tap is ignored.
        if (fragment.activity != null) {
            val intent = Intent(fragment.activity, OfferDetailsDynamicActivity::class.java)
            fragment.startActivity(intent)
        }
    }

}
