/*
 * When a topic span is deleted from the text, unchecks that topic in both the hot-topic and
 * search-result selections through the key listener's activity.
 */
package app.moments.ui

import app.moments.render.TopicSpanDeleteHelper
import com.rentedex.app.bean.topic.TopicInfo

internal class PostMomentTopicCallback(private val owner: PostMomentKeyListener) : TopicSpanDeleteHelper.OnTopicRemovedListener {

    override fun onTopicRemoved(topic: TopicInfo) {
        owner.activity.checkTopic(topic, false)
        owner.activity.checkNewTopic(topic, false)
    }
}
