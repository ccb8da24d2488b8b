/*
 * Dispatches a tap in the moments list by the id of the view tapped inside the row. The avatar or
 * name opens the author's profile, and the like button or count toggles the like through the
 * presenter. Any other spot opens the detail page, or the player when the moment has a video URL.
 */
package app.user.album

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.TaskExecutor
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.tencent.qcloud.ugckit.R

class MomentItemClickListener(val fragment: UserMomentsFragment, view: RecyclerView?) : BaseRecyclerAdapter.ClickableHolder(view) {
    override fun onItemClick(itemView: View?, itemPosition: Int) {
        if (-1 == itemPosition) {
            return
        }
        val moment = fragment.adapter.getItem(itemPosition)

        when (itemView?.id) {
            R.id.avatar, R.id.display_name -> {
                Navigator.startUserProfileFromInfo(fragment.activity as Context, moment.user)
            }

            com.rentedex.app.R.id.like, com.rentedex.app.R.id.likeCount-> {
                val presenter = fragment.momentsPresenter
                // The second argument is true only when isLike is false, so an unliked moment gets
                // liked and any other value asks to unlike.
                presenter.toggleLike(moment.id, moment.isLike == false)
            }
            else -> {
                if(TextUtils.isEmpty(moment?.videoUrl)){
                    Navigator.startMomentDetailWithMoment(fragment.activity as Context, moment)
                }else{
                    // 跳转到播放页面
                    TaskExecutor.getInstance().execute(OpenVideoRunnable(this, moment))
                }
            }
        }
    }
}
