/*
 * Writes the rating string chosen in an InviteRatingListDialog into txt4 of the activity held by
 * the owning GoOnRatingClickListener.
 */
package app.invite.publish.listener

import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.dialog.InviteRatingListDialog

class InviteRatingSelectListener(val owner: GoOnRatingClickListener) :InviteRatingListDialog.CallBack{
    override fun onSelected(seleted: String) {
        owner.activity.findViewById<TextView>(R.id.txt4).text  = seleted
    }
}
