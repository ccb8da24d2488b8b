/*
 * Blue, non-underlined topic link. Tapping opens the topic's home screen. A span made with a null
 * topic looks the same but ignores taps.
 */
package app.moments.render

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.launch.Navigator
import com.rentedex.app.bean.topic.TopicInfo

class TopicClickSpan(private val topic: TopicInfo?) : ClickableSpan() {

    override fun onClick(widget: View) {
        topic?.let {
            Navigator.startTopicHome(widget.context, it)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = 0xFF4E92F7.toInt()
        ds.isUnderlineText = false
    }
}
