package app.topic.ui

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.topic.TopicHomeActivity

class TopicHomeLoadMoreCallback(val activity: TopicHomeActivity) : OnScrollLoadListener() {
    override fun onLoadMore() {
        // Passing refresh = false requests the following page for this topic.
        activity.activityPresenter.loadMoments(activity.topicInfo.id, false)
    }

    override fun onScrollUp() {

    }

    override fun onScrollDown() {

    }
}
