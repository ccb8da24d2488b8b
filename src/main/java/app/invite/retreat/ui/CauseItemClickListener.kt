/*
 * Handles taps on retreat list rows: it reads the CauseBean at the tapped position from the
 * activity's datas and opens a detail screen chosen by its appointType. Long presses are left
 * unhandled.
 */
package app.invite.retreat.ui

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.invite.activity.offerdetails.GameDetailsDynamicActivity
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity
import com.rentedex.app.invite.activity.retreat.RetreatListActivity
import com.rentedex.app.invite.bean.CauseBean
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class CauseItemClickListener(private val activity: RetreatListActivity) : MultiItemTypeAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        val bean = activity.datas[position] as com.rentedex.app.invite.bean.CauseBean
        // An appointType of 1 opens the offer details screen with TYPE set to 1, and 2 opens the
        // game details screen with no TYPE extra. Any other value does nothing.
        if (bean.appointType == 1) {
            val intent = Intent(activity, OfferDetailsDynamicActivity::class.java)
            intent.putExtra("appointmentId", bean.appointId)
            intent.putExtra("TYPE", 1)
            activity.startActivity(intent)
        } else if (bean.appointType == 2) {
            val intent = Intent(activity, GameDetailsDynamicActivity::class.java)
            intent.putExtra("appointmentId", bean.appointId)
            activity.startActivity(intent)
        }
    }

    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        // Returning false reports the long press as not consumed.
        return false
    }
}
