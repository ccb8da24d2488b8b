/*
 * Routes taps inside a comment row: the avatar or the name opens the commenter's profile, and any
 * other view opens that comment's sub-comment page.
 */
package app.moment.player

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.bean.MomentComment
import com.rentedex.app.video.custom.player.TCVodPlayerActivity
import com.rentedex.app.R
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter

class CommentViewHolder(
    val activity: TCVodPlayerActivity,
    view: RecyclerView
) : BaseRecyclerAdapter.ClickableHolder(view) {

    override fun onItemClick(view: View?, position: Int) {
        // The comment is looked up by adapter position through the playback controller's getItem.
        val momentComment: MomentComment = TCVodPlayerActivity.playbackController(activity).getItem(position)
        when (view?.id) {
            R.id.avatar, com.rentedex.app.R.id.name -> {
                Navigator.startUserProfileFromInfo(activity, momentComment.user)
            }
            else -> {
                Navigator.startMomentSubComment(activity, momentComment)
            }
        }
    }
}
