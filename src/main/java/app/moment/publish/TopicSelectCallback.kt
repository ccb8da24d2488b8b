/*
 * After a topic span is deleted from the text, deselects that topic in both the hot and the new
 * topic lists of the owning listener's activity.
 */
package app.moment.publish

import app.moments.render.TopicSpanDeleteHelper
import com.rentedex.app.bean.topic.TopicInfo

class TopicSelectCallback(private val owner: PostKeyListener) : TopicSpanDeleteHelper.OnTopicRemovedListener {
    override fun onTopicRemoved(topic: TopicInfo) {
        owner.activity.setHotTopicSelected(topic, false)
        owner.activity.setNewTopicSelected(topic, false)
    }
}
