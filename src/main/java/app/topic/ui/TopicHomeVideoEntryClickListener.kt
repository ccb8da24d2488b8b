/*
 * Opens the video main screen from the topic home with the activity's current topicInfo in the
 * "topic_info" extra; the click arrives through SafeClickListener's onSafeClick.
 */
package app.topic.ui

import android.content.Intent
import android.view.View
import app.widget.SafeClickListener
import com.rentedex.app.pages.topic.TopicHomeActivity
import com.rentedex.app.video.custom.activity.VideoMainActivity

class TopicHomeVideoEntryClickListener(val activity: TopicHomeActivity) : SafeClickListener(){
    override fun onSafeClick(v: View?) {
        val intent = Intent(activity.context, VideoMainActivity::class.java)
        intent.putExtra("topic_info", activity.topicInfo)
        activity.context.startActivity(intent)
    }

}
