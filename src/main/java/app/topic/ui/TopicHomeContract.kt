/*
 * Ties the topic home presenter to its view: the presenter loads the topic's details and pages of
 * its moments and also takes the shared moment-item actions, while the view shows them and stops
 * loading indicators.
 */
package app.topic.ui

import app.date.list.MomentItemContract
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.topic.TopicInfo

class TopicHomeContract {
    interface Presenter : BoundPresenterHolder<View>, MomentItemContract.Presenter {
        fun loadTopicInfo(topicId: String)
        fun loadMoments(topicId: String, refresh: Boolean)
    }

    interface View : LoadingView, MomentItemContract.View2 {
        fun showTopicInfo(info : TopicInfo)
        fun showMoments(moments: List<Moment>?, refresh: Boolean)
        fun stopLoading()
    }
}
