/*
 * Handles clicks inside the comment list. Row 0 and unresolved positions are ignored, and row n
 * maps to comment n-1 of commentAdapter. Tapping the avatar or name opens the commenter's profile;
 * any other view opens that comment's sub-comment page.
 */
package app.date.comment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.bean.DateComment
import com.rentedex.app.pages.date.DateDetailActivity
import com.rentedex.app.R

// 评论项
class CommentClickListener(
        private val activity: DateDetailActivity,
        view: RecyclerView
): BaseRecyclerAdapter.ClickableHolder(view)  {
    override fun onItemClick(v: View?, position: Int) {
        if (RecyclerView.NO_POSITION == position || 0 == position) {
            return
        }

        // For example, position 3 reads comment 2.
        val idx = position - 1
        val comment = activity.commentAdapter.getItem(idx)
        when (v?.id) {
            R.id.avatar, com.rentedex.app.R.id.name -> {
                Navigator.openUserProfile(activity, comment.user.id, comment.user.gender)
            }
            else -> {
                Navigator.startDateSubComment(activity, comment)
            }
        }
    }
}
