/*
 * Handles clicks inside rows of the sub-comment list. The clicked row is looked up in the
 * activity's comment adapter, and only clicks on the avatar or name view do anything: they open
 * the profile of that comment's user.
 */
package app.moments.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.bean.Comment
import com.rentedex.app.bean.MomentComment
import com.rentedex.app.pages.moments.MomentSubCommentActivity
import com.rentedex.app.R

class MomentSubCommentClickListener(private val activity: MomentSubCommentActivity, recyclerView: RecyclerView)
    : BaseRecyclerAdapter.ClickableHolder(recyclerView) {
    override fun onItemClick(v: View?, position: Int) {
        // NO_POSITION is never a valid index for getItem.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        val commentAdapter = activity.commentAdapter
        // Assumes every item in commentAdapter is a MomentComment; any other item type would throw
        // ClassCastException here, before the view id is checked.
        val comment: Comment = commentAdapter.getItem(position) as MomentComment

        when (v?.id) {
            // Both ids come from the same imported R class, so the fully qualified name does not
            // change the match.
            R.id.avatar, com.rentedex.app.R.id.name -> Navigator.startUserProfileFromInfo(activity, comment.user)
        }
    }


}
