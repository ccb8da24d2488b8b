/*
 * Routes taps inside a topic home moment row by the id of the tapped child view. Avatar or
 * nickname open the author's profile, and like or its count toggles the like. The image, or any
 * other area, opens the moment's detail. A moment that has a video URL instead hands a player-list
 * runnable to TaskExecutor.
 */
package app.topic.ui

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.TaskExecutor
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.pages.topic.TopicHomeActivity
import com.rentedex.app.R

class TopicHomeItemClickListener(val activity: TopicHomeActivity, itemView: RecyclerView) : BaseRecyclerAdapter.ClickableHolder(itemView){
    override fun onItemClick(v: View?, position: Int) {
        if (RecyclerView.NO_POSITION == position) return
        val item = activity.momentAdapter.getItem(position)
        when (v?.id) {
            com.rentedex.app.R.id.avatar, R.id.nick -> {
                Navigator.openUserProfile(activity, item.user.id, item.user.gender)
            }
            com.rentedex.app.R.id.like, com.rentedex.app.R.id.likeCount -> {
                // Sends the inverse of the current isLike, so a liked moment is unliked and an
                // unliked one is liked.
                activity.presenter.toggleLike(item.id, !item.isLike)
            }
            com.rentedex.app.R.id.image -> {
                // An empty or null videoUrl means a plain moment, which opens in the detail
                // screen.
                if (TextUtils.isEmpty(item?.videoUrl)) {
                    Navigator.startMomentDetailWithMoment(activity, item);
                } else {
                    TaskExecutor.getInstance().execute(TopicHomeVideoPlayRunnable(this, item))
                }
            }
            else -> {
                if (TextUtils.isEmpty(item?.videoUrl)) {
                    Navigator.startMomentDetailWithMoment(activity, item)
                } else {
                    TaskExecutor.getInstance().execute(TopicHomeVideoPlayRunnableCopy(this, item))
                }
            }
        }
    }

}
