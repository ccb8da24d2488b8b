/*
 * Routes a tap on a comment-list row to the detail screen of its appointment, reading the row from
 * the activity's datas list at the tapped position. Three tests are tried in order: isAnonymous
 * equal to 2, toUser being the current user, or a description of "我的评价". A row that passes none of
 * them does nothing. Each passing branch picks the screen the same way, by appointmentType.
 */
package app.invite.comment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.invite.activity.comment.GoCommentListActivity
import com.rentedex.app.invite.activity.offerdetails.GameDetailsDynamicActivity
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity
import app.common.util.InputValidator
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * 约会项列表子项点击监听器
 */
class AppointmentItemListener(private val activity: GoCommentListActivity) : MultiItemTypeAdapter.OnItemClickListener {

    override fun onItemClick(v: View?, vh: RecyclerView.ViewHolder?, pos: Int) {
        // pos indexes activity.datas directly, so the adapter's rows must line up with that list.
        val data = activity.datas[pos]
        if (data.comment.isAnonymous == 2) {
            // Type 1 opens OfferDetailsDynamicActivity with the appointment id and a TYPE extra of
            // 1. Type 2 opens GameDetailsDynamicActivity with the id only. Any other value starts
            // nothing.
            if (data.comment.appointmentType == 1) {
                val intent = Intent(activity, OfferDetailsDynamicActivity::class.java)
                intent.putExtra("appointmentId", data.appointId)
                intent.putExtra("TYPE", 1)
                activity.startActivity(intent)
            } else if (data.comment.appointmentType == 2) {
                val intent = Intent(activity, GameDetailsDynamicActivity::class.java)
                intent.putExtra("appointmentId", data.appointId)
                activity.startActivity(intent)
            }
        } else {
            // This is reached only when isAnonymous is not 2, and toUser is checked in its string
            // form.
            if (InputValidator.isCurrentUser(data.toUser.toString())) {
                if (data.comment.appointmentType == 1) {
                    val intent = Intent(activity, OfferDetailsDynamicActivity::class.java)
                    intent.putExtra("appointmentId", data.appointId)
                    intent.putExtra("TYPE", 1)
                    activity.startActivity(intent)
                } else if (data.comment.appointmentType == 2) {
                    val intent = Intent(activity, GameDetailsDynamicActivity::class.java)
                    intent.putExtra("appointmentId", data.appointId)
                    activity.startActivity(intent)
                }
            } else if (data.description == "我的评价") {
                if (data.comment.appointmentType == 1) {
                    val intent = Intent(activity, OfferDetailsDynamicActivity::class.java)
                    intent.putExtra("appointmentId", data.appointId)
                    intent.putExtra("TYPE", 1)
                    activity.startActivity(intent)
                } else if (data.comment.appointmentType == 2) {
                    val intent = Intent(activity, GameDetailsDynamicActivity::class.java)
                    intent.putExtra("appointmentId", data.appointId)
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * Always returns false and does nothing else. Only onItemClick starts screens.
     */
    override fun onItemLongClick(v: View?, vh: RecyclerView.ViewHolder?, pos: Int) = false
}
