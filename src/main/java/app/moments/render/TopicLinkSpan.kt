/*
 * Blue, non-underlined link span that holds a topic. When tapped, it opens one fixed web page no
 * matter which topic it holds.
 */
package app.moments.render

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.launch.Navigator
import com.rentedex.app.bean.topic.TopicInfo

class TopicLinkSpan(topic: TopicInfo) : ClickableSpan() {
    val topic: TopicInfo = topic

    override fun onClick(widget: View) {
        Navigator.startWebPage(widget.context, "https://app.example/static/about_us.html")
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = 0xFF4E92F7.toInt()
        ds.isUnderlineText = false
    }
}
