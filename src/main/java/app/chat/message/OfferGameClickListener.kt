/*
 * Opens the appointment detail screen when a type-1 offer-game entry in the banner is tapped.
 */
package app.chat.message

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.rentedex.app.invite.activity.offerdetails.OfferGameListDetailsActivity
import com.rentedex.app.invite.bean.GameDetailBean

class OfferGameClickListener(private val observer: OfferGameObserver, private val gameDetail: GameDetailBean) : MultiItemTypeAdapter.OnItemClickListener {
    override fun onItemClick(itemView: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        // The position indexes gameDetail.list directly; the banner holds that list's first five
        // items, so the positions match.
        val bean = gameDetail.list[position]
        // Entries of any other type are ignored.
        if (bean.type != 1) {
            return
        }
        val intent =
            Intent(observer.activity, OfferGameListDetailsActivity::class.java)
        intent.putExtra("appointmentId", bean.id)
        observer.activity.startActivity(intent)
    }

    /**
     * Returning false leaves long presses unconsumed.
     */
    override fun onItemLongClick(itemView: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return false
    }
}
