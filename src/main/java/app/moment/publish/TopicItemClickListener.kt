/*
 * Flips a hot topic's selection when its row is tapped, passing the negated isSelected to the
 * activity's setHotTopicSelected.
 */
package app.moment.publish

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.video.custom.activity.PostMomentVideoActivity

class TopicItemClickListener(
    private val activity: PostMomentVideoActivity,
    view: RecyclerView
) : BaseRecyclerAdapter.ClickableHolder(view) {
    override fun onItemClick(v: View?, position: Int) {
        // -1 is RecyclerView.NO_POSITION, which means the tap has no adapter position.
        if (-1 == position) return
        val topic = activity.topicAdapter.getItem(position)
        activity.setHotTopicSelected(topic, !topic.isSelected)
    }
}
