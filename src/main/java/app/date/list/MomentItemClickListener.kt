/*
 * Handles taps on a moment in the home feed, choosing the action by the id of the tapped child
 * view. Avatar and nickname open the author's profile, and the like views toggle the like. The
 * image or any other view opens the moment detail. For a moment with a video, a runnable is posted
 * to TaskExecutor, which builds the player's video list.
 */
package app.date.list

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.TaskExecutor
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.R

class MomentItemClickListener(
    val fragment: HomeRecommendFragment,
    rv: RecyclerView
) : BaseRecyclerAdapter.ClickableHolder(rv) {

    override fun onItemClick(v: View?, position: Int) {
        if (-1 == position) {
            return
        }

        // The adapter position indexes the moment directly; -1 was screened out above.
        val moment = fragment.adapter.getItem(position)
        when (v?.id) {
            // A branch matches only if its id equals the clicked view's id.
            R.id.avatar, R.id.nickname -> {
                Navigator.openUserProfile(
                    fragment.requireContext(),
                    moment.user.id,
                    moment.user.gender
                )
            }
            com.rentedex.app.R.id.like, com.rentedex.app.R.id.likeCount -> {
                // Passes the opposite of the current state, so tapping a liked moment unlikes it.
                fragment.presenter.toggleLike(moment.id, !moment.isLike)
            }
            com.rentedex.app.R.id.image -> {
                // An empty or null videoUrl means a plain moment, shown in the detail screen.
                if (TextUtils.isEmpty(moment?.videoUrl)) {
                    Navigator.startMomentDetailWithMoment(fragment.requireContext(), moment)
                } else {
                    // The runnable holds this listener, through which it reaches the fragment, its
                    // adapter and its presenter.
                    TaskExecutor.getInstance()
                        .post(
                            OpenVideoPlayerRunnable(
                                this,
                                moment
                            )
                        )
                }
            }
            else -> {
                // A null view id also lands here, handled like the image but through
                // OpenVideoPlayerAltRunnable.
                if (TextUtils.isEmpty(moment?.videoUrl)) {
                    Navigator.startMomentDetailWithMoment(fragment.requireContext(), moment)
                } else {
                    TaskExecutor.getInstance()
                        .post(
                            OpenVideoPlayerAltRunnable(
                                this,
                                moment
                            )
                        )
                }
            }
        }
    }
}
