/*
 * Keeps the comment bar in step with the bottom sheet's state. Hiding the sheet also clears the
 * draft and removes the bar from layout, while collapsing the sheet shows the bar again.
 */
package app.moment.player

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.rentedex.app.R
import com.rentedex.app.video.custom.player.TCVodPlayerActivity

class CommentSheetCallback(
    val activity: TCVodPlayerActivity,
    val commentInput: EditText
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            // This does the same as HideCommentClickListener, so a swipe-down dismissal and the
            // hide button leave the same state.
            BottomSheetBehavior.STATE_HIDDEN -> {
                activity.hideCommentSheet()
                commentInput.setText("")
                val commentSheet = activity.findViewById<LinearLayout>(R.id.llComment)
                commentSheet.visibility = View.GONE
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                val commentSheet = activity.findViewById<LinearLayout>(R.id.llComment)
                commentSheet.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Slide progress is not used.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
