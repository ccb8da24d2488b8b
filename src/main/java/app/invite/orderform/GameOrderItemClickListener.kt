/*
 * Opens the details screen for a tapped order, passing its id as appointmentId; long presses are
 * not consumed.
 */
package app.invite.orderform

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.invite.activity.offerdetails.GameDetailsDynamicActivity
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class GameOrderItemClickListener(private val fragment: GameOrderFormFragment) :
    MultiItemTypeAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, pos: Int) {
        // No activity means the fragment is detached, so the click is ignored.
        val activity = fragment.activity ?: return
        val intent = Intent(activity, GameDetailsDynamicActivity::class.java)
        // pos indexes the fragment's listData directly, so it must match the adapter's rows.
        val bean = fragment.listData[pos]
        intent.putExtra("appointmentId", bean.id.toString())
        activity.startActivity(intent)
    }

    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, pos: Int): Boolean {
        return false;
    }
}
