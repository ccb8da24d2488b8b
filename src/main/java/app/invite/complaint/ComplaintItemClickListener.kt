/*
 * Handles taps on rows of the complaint list in ComPlaintListActivity and opens the details screen
 * of the appointment that the complaint refers to. The row's report.appointmentType picks the
 * target. A value of 1 opens OfferDetailsDynamicActivity with TYPE 1 and the appointment id. A
 * value of 2 opens GameDetailsDynamicActivity with the id only. Any other value does nothing.
 */
package app.invite.complaint

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.invite.activity.complaint.ComPlaintListActivity
import com.rentedex.app.invite.activity.offerdetails.GameDetailsDynamicActivity
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class ComplaintItemClickListener(
    private val activity: ComPlaintListActivity
) : MultiItemTypeAdapter.OnItemClickListener {

    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        // position must be within activity.datas and the entry must be a PlaintListBean, or the
        // read throws.
        val bean = activity.datas[position]
        if (bean.report.appointmentType == 1) {
            activity.startActivity(
                Intent(activity, OfferDetailsDynamicActivity::class.java).putExtra("TYPE", 1)
                    .putExtra("appointmentId", bean.appointId)
            )
        } else if (bean.report.appointmentType == 2) {
            activity.startActivity(
                Intent(activity, GameDetailsDynamicActivity::class.java).putExtra(
                    "appointmentId",
                    bean.appointId
                )
            )
        }
    }

    /**
     * Long presses return false, so this listener does not consume them.
     */
    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) = false

}
