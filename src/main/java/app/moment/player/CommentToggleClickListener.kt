/*
 * Toggles the comment bottom sheet between hidden and collapsed, showing or hiding the llComment
 * bar to match. It then points the activity's comment adapter at the clicked moment and reloads
 * its first page. Any other sheet state, such as expanded, leaves the sheet alone but still goes
 * through the reload step.
 */
package app.moment.player

import android.view.View
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.rentedex.app.R
import com.rentedex.app.bean.Moment
import com.rentedex.app.video.custom.player.TCVodPlayerActivity

internal class CommentToggleClickListener(
    private val overlay: TCVodPlayerActivity.VideoOverlay,
    private val view: View,
    private val moment: Moment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (overlay.activity.bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            overlay.activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            val llComment = overlay.activity.findViewById<LinearLayout>(R.id.llComment)
            llComment.visibility = View.VISIBLE
        } else if (overlay.activity.bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            overlay.activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            val llComment = overlay.activity.findViewById<LinearLayout>(R.id.llComment)
            llComment.visibility = View.GONE
        }
        // The adapter's view is updated on every click, even when no reload follows.
        overlay.activity.commentAdapter.view = view
        // The reload only runs when the adapter already holds a moment, so nothing loads while
        // that moment is still null.
        if (overlay.activity.commentAdapter.moment != null) {
            // This resets the page count on the adapter's previous moment, before the adapter
            // switches to the clicked one.
            overlay.activity.commentAdapter.moment?.pageCount = 1
            //加载动态评论回复列表
            overlay.activity.commentAdapter.clear()
            overlay.activity.commentAdapter.notifyDataSetChanged()
            overlay.activity.commentAdapter.moment = moment
            // Runs after clear(), so the reloaded comments start from an empty list.
            TCVodPlayerActivity.loadMomentPage(overlay.activity, moment, TCVodPlayerActivity.commentRecyclerView(overlay.activity))
        }
    }
}
