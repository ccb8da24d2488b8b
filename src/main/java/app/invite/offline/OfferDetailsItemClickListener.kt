/*
 * Opens OfferGameDetailsActivity for a tapped list row and passes that row's userId as a string
 * extra under "USERID". Long presses are not handled.
 */
package app.invite.offline

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.rentedex.app.invite.activity.offerdetails.OfferGameDetailsActivity

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class OfferDetailsItemClickListener(private val fragment: OfflinePlayWithFragment) :
    MultiItemTypeAdapter.OnItemClickListener {


    override fun onItemClick(
        view: View?,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        // Nothing happens while the fragment is detached and its activity is null. The position
        // indexes fragment.listData directly, which is the same list the fragment hands to its
        // adapter.
        fragment.activity?.let {
            val intent = Intent(it, OfferGameDetailsActivity::class.java)
            val noteData = fragment.listData[position] //按位置拿model
            intent.putExtra("USERID", noteData.userId.toString())
            it.startActivity(intent)
        }
    }

    override fun onItemLongClick(
        view: View?,
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) : Boolean {
        // Returning false reports the long press as not consumed.
        return  false
    }

}
