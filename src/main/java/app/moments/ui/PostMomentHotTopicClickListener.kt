/*
 * Toggles a hot topic's selection. Position -1 (RecyclerView.NO_POSITION) is skipped; otherwise
 * the topic from topicAdapter is passed to checkTopic with the inverse of its current isSelected.
 */
package app.moments.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.pages.moments.PostMomentActivity

/**
 * 发表动态热门话题列表点击事件
 *
 */
class PostMomentHotTopicClickListener(private val activity: PostMomentActivity, recyclerView: RecyclerView)
    : BaseRecyclerAdapter.ClickableHolder(recyclerView) {

    override fun onItemClick(v: View?, position: Int) {
        if (-1 == position) {
            return
        }

        val topic = activity.topicAdapter.getItem(position)
        activity.checkTopic(topic, !topic.isSelected)
    }
}
