/*
 * Handles taps on rows of the game details list. Only rows whose bean has type 1 open a details
 * screen, and other rows do nothing.
 */
package app.invite.offer.listener

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.invite.activity.offerdetails.OfferGameDetailsActivity
import com.rentedex.app.invite.activity.offerdetails.OfferGameListDetailsActivity
import com.rentedex.app.invite.bean.GameDetailBean
import com.rentedex.app.invite.bean.OfferGameBean
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class GameOfferItemListener(activity: OfferGameDetailsActivity) : MultiItemTypeAdapter.OnItemClickListener {
    val activity: OfferGameDetailsActivity = activity

    override fun onItemClick(itemView: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
        // Position indexes activity.dataList directly, so that list must match what the adapter
        // shows.
        val bean: OfferGameBean = activity.dataList[position]
        if (bean.type == 1) {
            // Type 1 is the case in which the bean is treated as a GameDetailBean.ListBean, and
            // the cast relies on that pairing.
            val gameBean: GameDetailBean.ListBean = bean as GameDetailBean.ListBean
            val intent = Intent(activity, OfferGameListDetailsActivity::class.java).apply {
                putExtra("appointmentId", gameBean.id)
            }
            activity.startActivity(intent)
        }
    }

    override fun onItemLongClick(itemView: View?, viewHolder: RecyclerView.ViewHolder?, position: Int): Boolean {
        // Returning false leaves long presses unconsumed.
        return false
    }
}
