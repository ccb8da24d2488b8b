/*
 * Pull-to-refresh handler: requests the current topic's moments with refresh true, where the
 * scroll loader passes false.
 */
package app.topic.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rentedex.app.pages.topic.TopicHomeActivity

class TopicHomeRefreshListener(val activity: TopicHomeActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.presenter.loadMoments(activity.topicInfo.id, true)
    }

}
