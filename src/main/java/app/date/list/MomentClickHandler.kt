/*
 * Routes clicks on a feed item's child views in FollowFragment. Avatar or nickname opens the user
 * profile, and like or likeCount asks the presenter to flip the like. Any other view opens the
 * moment detail, or, for a moment with a video, runs VideoPlayRunnable on TaskExecutor.
 */
package app.date.list

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.bean.Moment
import app.chat.message.TaskExecutor
import app.launch.Navigator
import com.rentedex.app.R

class MomentClickHandler(val fragment: FollowFragment,
						 view: RecyclerView) : BaseRecyclerAdapter.ClickableHolder(view){

    override fun onItemChildClick(widget: View?, position: Int) {
        // Position -1 means the holder has no item position, so the click is ignored.
        if (-1 == position) return
        val entity : Moment? = fragment.adapter.getItem(position)
        val id  = widget?.id
        when (id) {
            R.id.avatar, R.id.nickname -> {
                Navigator.openUserProfile(
						fragment.requireContext(), entity!!.user.id, entity.user.gender)
            }
            com.rentedex.app.R.id.like, com.rentedex.app.R.id.likeCount -> {
                fragment.presenter.toggleLike(entity!!.id, !entity.isLike)
            }
            else -> if (TextUtils.isEmpty(entity?.videoUrl)) {
                    Navigator.startMomentDetailWithMoment(fragment.requireContext(), entity)
				} else {
					TaskExecutor.getInstance().execute(
							VideoPlayRunnable(this, entity))
				}
        }
    }
}
