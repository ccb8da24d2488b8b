/*
 * Toggles a topic's selection in the search results list. Position -1 is skipped; otherwise the
 * topic from newTopicAdapter goes to checkNewTopic with its isSelected inverted, unlike the hot
 * list, which uses checkTopic.
 */
package app.moments.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.pages.moments.PostMomentActivity

/**
 * 发表动态话题搜索结果点击事件
 *
 */
class PostMomentTopicSelectListener(private val activity: PostMomentActivity, recyclerView: RecyclerView)
    : BaseRecyclerAdapter.ClickableHolder(recyclerView) {

    override fun onItemClick(v: View?, position: Int) {
        if (-1 == position) {
            return
        }
        val topic = activity.newTopicAdapter.getItem(position)
        activity.checkNewTopic(topic, !topic.isSelected)
    }
}
