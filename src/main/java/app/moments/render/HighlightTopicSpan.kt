/*
 * Draws a clickable topic span in a fixed orange color. Tapping it only writes a debug log line
 * and opens nothing.
 */
package app.moments.render

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import com.rentedex.app.bean.topic.TopicInfo

class HighlightTopicSpan(topic: TopicInfo) : ClickableSpan() {
    val topic: TopicInfo = topic
    override fun onClick(widget: View) {
        Log.d("Test", "onClick")
    }

    override fun updateDrawState(tp: TextPaint) {
        tp.color= 0xFFF38929.toInt()
    }
}
