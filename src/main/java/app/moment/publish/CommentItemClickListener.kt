package app.moment.publish

import android.view.View
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.video.custom.activity.MomentDetailVideoActivity
import com.rentedex.app.R

class CommentItemClickListener(private val activity: MomentDetailVideoActivity, view: RecyclerView) : BaseRecyclerAdapter.ClickableHolder(view) {
    override fun onItemClick(v: View?, position: Int) {
        // Position 0 is not a comment and NO_POSITION means no position. Comment N therefore sits at
        // adapter position N + 1.
        if (position == RecyclerView.NO_POSITION || position == 0) return
        val item = activity.commentAdapter.getItem(position - 1)
        // Tapping the avatar or the name opens the author's profile. Any other tap opens the
        // sub-comments.
        if (v?.id == R.id.avatar || v?.id == com.rentedex.app.R.id.name) {
            Navigator.startUserProfileFromInfo(activity, item.user)
        } else {
            Navigator.startMomentSubComment(activity, item)
        }
    }
}
