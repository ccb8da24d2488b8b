/*
 * Hide button for the comment sheet. It moves the sheet to the hidden state, clears the unsent
 * draft and removes the comment bar from layout.
 */
package app.moment.player

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.rentedex.app.R
import com.rentedex.app.video.custom.player.TCVodPlayerActivity

class HideCommentClickListener(
    val activity: TCVodPlayerActivity,
    val commentInput: EditText
) : View.OnClickListener {

    override fun onClick(view: View) {
        TCVodPlayerActivity.sheetBehavior(activity).state = BottomSheetBehavior.STATE_HIDDEN
        activity.hideCommentSheet()
        // Clearing the field here discards any text the user has not sent.
        commentInput.setText("")
        val commentSheet = activity.findViewById<LinearLayout>(R.id.llComment)
        commentSheet.visibility = View.GONE
    }
}
