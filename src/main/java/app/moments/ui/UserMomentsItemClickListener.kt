/*
 * Routes taps inside a user's moments list. Taps on the author's avatar or nickname open their
 * profile, and taps on the like views toggle the like. Any other tap opens the moment's detail
 * page, or for video moments its player through a queued task.
 */
package app.moments.ui

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.TaskExecutor
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.pages.moments.UserMomentsActivity
import com.rentedex.app.R

class UserMomentsItemClickListener(
    val activity: UserMomentsActivity,
    recyclerView: RecyclerView
) : BaseRecyclerAdapter.ClickableHolder(recyclerView) {
    override fun onItemChildClick(view: View?, position: Int) {
        // -1 is the no-position value for a row that is no longer bound, so the tap is ignored.
        if (-1 == position) return
        val moment = activity.getAdapter().getItem(position)

        when (view?.id) {
            R.id.avatar, R.id.nickname -> Navigator.startUserProfileFromInfo(activity, moment.user)
            // Passing the inverse of the current isLike makes each tap flip the state.
            com.rentedex.app.R.id.like, com.rentedex.app.R.id.likeCount -> activity.getPresenter()
                .toggleLike(moment.id, !moment.isLike)
            else -> {
                if (TextUtils.isEmpty(moment?.videoUrl)) {
                    Navigator.startMomentDetailWithMoment(activity, moment)
                } else {
                    // Video moments are handed to TaskExecutor as an OpenVideoPlayerTask instead
                    // of opening the detail page.
                    TaskExecutor.getInstance()
                        .execute(OpenVideoPlayerTask(this, moment))
                }
            }
        }
    }
}
