/*
 * Defines the calls between the post-moment presenter and its view. The presenter loads topics,
 * publishes content with a required image list and optional category, topics and location, or
 * cancels. The view shows hot topics, topic search results and toasts, and is told when publishing
 * has finished.
 */
package app.moments.ui

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.LocationInfo
import com.rentedex.app.bean.topic.TopicInfo
import com.rentedex.app.pages.image.PostImage

/**
 * 发表动态View-Presenter协议
 *
 */
class PostMomentContract {

    interface Presenter : BoundPresenterHolder<View> {
        /**
         * 获取话题
         */
        fun loadTopics()

        /**
         * 发表动态
         */
        fun publish(content: String, categoryID: String?, topics: Array<TopicInfo>?, images: List<PostImage>, location: LocationInfo?)

        /**
         * 取消动态编辑
         */
        fun cancel()
    }

    interface View : LoadingView {
        /**
         * 显示话题列表
         */
        fun showHotTopics(topics: List<TopicInfo>?)

        fun showToast(msg: String)
        fun showTopicResults(topics: List<TopicInfo>?)

        fun finishPublish()
    }
}
