/*
 * Takes the voice picked in an InviteRatingListDialog and shows it in the txt_sound view of the
 * owning listener's activity.
 */
package app.invite.authentication.ui

import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.dialog.InviteRatingListDialog

class RatingSelectCallback(val owner: RatingSelectClickListener) : InviteRatingListDialog.CallBack {
    override fun onSelected(seleted: String) {
        // 更新选中的评分项
        val ratingTV = owner.activity.findViewById<TextView>(R.id.txt_sound)
        ratingTV.text = seleted
    }
}
