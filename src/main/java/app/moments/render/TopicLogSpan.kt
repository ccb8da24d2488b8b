/*
 * Blue topic span whose tap only writes a debug log. TopicSpanDeleteHelper looks for this class
 * when it deletes topics.
 */
package app.moments.render

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import com.rentedex.app.bean.topic.TopicInfo

class TopicLogSpan(val topic: TopicInfo) : ClickableSpan() {
    override fun onClick(widget: View) {
        Log.d("Test", "onClick")
    }

    override fun updateDrawState(tp: TextPaint) {
        tp.color= 0xFF4E92F7.toInt()
    }
}
