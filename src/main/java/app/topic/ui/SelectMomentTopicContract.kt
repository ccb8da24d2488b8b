/*
 * Pairs the topic picker's presenter with its view: the presenter runs list loads and single-topic
 * searches, and the view receives default, found, empty or chosen topics.
 */
package app.topic.ui

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.topic.TopicInfo

class SelectMomentTopicContract {
    interface Presenter : BoundPresenterHolder<View> {
        fun loadTopics(word: String, isInit: Boolean)
        fun searchTopic(topicName : String)
    }

    interface View : LoadingView {
        fun showDefaultTopics()
        fun showTopics(datas: List<TopicInfo>?, isInit: Boolean)
        fun showNoTopics()
        fun showTopic(topic: TopicInfo?)
    }
}
