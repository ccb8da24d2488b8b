/*
 * Handles taps on the topic picker's hot-topic list by handing the tapped row's topic from
 * hotTopicAdapter to the activity's showTopic.
 */
package app.topic.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.pages.topic.SelectMomentTopicActivity

class SelectMomentTopicClickListener(val activity: SelectMomentTopicActivity, itemView: RecyclerView) : BaseRecyclerAdapter.ClickableHolder(itemView) {
    override fun onItemClick(v: View?, position: Int) {
        // NO_POSITION means the row is no longer in the adapter, so there is nothing to look up.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val topic = activity.hotTopicAdapter.getItem(position)
        activity.showTopic(topic)
    }

}
