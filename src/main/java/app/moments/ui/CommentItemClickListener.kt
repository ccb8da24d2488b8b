/*
 * Routes taps in the moment detail comment list. A tap on a comment's avatar or name opens that
 * user; any other tap on a comment opens its sub-comment page.
 */
package app.moments.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.pages.moments.MomentDetailActivity
import com.rentedex.app.R

class CommentItemClickListener(
    val activity: MomentDetailActivity,
    recyclerView: RecyclerView
) : BaseRecyclerAdapter.ClickableHolder(recyclerView) {
    override fun onItemClick(v: View?, position: Int) {
        // Ignores taps that no longer map to an adapter row, as well as taps on the header row.
        if (position == RecyclerView.NO_POSITION || position == 0) {
            return
        }
        // position 0 is the header, so the comment list is offset by one
        val momentComment = activity.commentAdapter.getItem(position - 1)
        // A null view falls through to the sub-comment branch.
        if (v != null && (v.id == R.id.avatar || v.id == com.rentedex.app.R.id.name)) {
            app.launch.Navigator.isUserInfoComplete(activity, momentComment.user)
        } else {
            app.launch.Navigator.startMomentSubComment(activity, momentComment)
        }
    }
}
