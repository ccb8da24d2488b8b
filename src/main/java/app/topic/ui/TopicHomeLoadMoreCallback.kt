/*
 * Requests more moments for the current topic with refresh false when the list scrolls to load
 * more; the other two hooks do nothing.
 */
package app.topic.ui

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.topic.TopicHomeActivity

class TopicHomeLoadMoreCallback(val activity: TopicHomeActivity) : OnScrollLoadListener() {
    override fun onScrollLoad() {
        activity.presenter.loadMoments(activity.topicInfo.id, false)
    }

    override fun onCompleteScrollLoad() {

    }

    override fun onNoMoreData() {

    }
}
