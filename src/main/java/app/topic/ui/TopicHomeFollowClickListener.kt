/*
 * Follow button handler; a click delegates entirely to the activity's followTopic.
 */
package app.topic.ui

import android.view.View
import com.rentedex.app.pages.topic.TopicHomeActivity

class TopicHomeFollowClickListener(val activity: TopicHomeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.followTopic()
    }

}
