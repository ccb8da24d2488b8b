/*
 * Handles taps on rows of the comment list held by GoCommentListFragment and opens the details
 * screen for the appointment a comment belongs to. A row opens a screen only if one of three
 * checks passes, tried in order: the comment's isAnonymous equals 2, the row's toUser is the
 * current user according to InputValidator, or the row's description equals a fixed literal. Once
 * a check passes, the comment's appointmentType picks the screen. Long presses are not consumed.
 */
package app.invite.comment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.invite.activity.offerdetails.GameDetailsDynamicActivity
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity
import app.common.util.InputValidator
import app.ui.recycler.RecyclerClickHelper

class CommentItemClickListener(
    private val fragment: GoCommentListFragment
) : RecyclerClickHelper.ItemClickListener {

    /**
     * All three branches do the same routing, so their order only decides which test runs first. A
     * row that fails all three, or has an appointmentType other than 1 or 2, starts nothing.
     */
    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        // position indexes fragment.datas directly, so it must be in range and the entry must be a
        // CommentListBean, or reading it throws.
        val bean = fragment.datas[position]
        if (bean.comment.isAnonymous == 2) {
            if (bean.comment.appointmentType == 1) {
                // Value 1 opens OfferDetailsDynamicActivity with the appointment id and a TYPE
                // extra of 1. Value 2, below, opens GameDetailsDynamicActivity with only the id.
                fragment.startActivity(
                    Intent(fragment.activity, OfferDetailsDynamicActivity::class.java).putExtra(
                        "appointmentId",
                        bean.appointId
                    ).putExtra("TYPE", 1)
                )
            } else if (bean.comment.appointmentType == 2) {
                fragment.startActivity(
                    Intent(
                        fragment.activity,
                        GameDetailsDynamicActivity::class.java
                    ).putExtra("appointmentId", bean.appointId)
                )
            }
        } else if (InputValidator.isCurrentUser(bean.toUser.toString())) {
            if (bean.comment.appointmentType == 1) {
                fragment.startActivity(
                    Intent(fragment.activity, OfferDetailsDynamicActivity::class.java).putExtra(
                        "appointmentId",
                        bean.appointId
                    ).putExtra("TYPE", 1)
                )
            } else if (bean.comment.appointmentType == 2) {
                fragment.startActivity(
                    Intent(
                        fragment.activity,
                        GameDetailsDynamicActivity::class.java
                    ).putExtra("appointmentId", bean.appointId)
                )
            }
        } else if (bean.description == "我的评价") {
            if (bean.comment.appointmentType == 1) {
                fragment.startActivity(
                    Intent(fragment.activity, OfferDetailsDynamicActivity::class.java).putExtra(
                        "appointmentId",
                        bean.appointId
                    ).putExtra("TYPE", 1)
                )
            } else if (bean.comment.appointmentType == 2) {
                fragment.startActivity(
                    Intent(
                        fragment.activity,
                        GameDetailsDynamicActivity::class.java
                    ).putExtra("appointmentId", bean.appointId)
                )
            }
        }
    }

    /**
     * Returning false leaves long presses unhandled by this listener.
     */
    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return false
    }

}
