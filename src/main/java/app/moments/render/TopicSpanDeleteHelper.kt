/*
 * Handles a TopicLogSpan that ends where the cursor sits. It selects the span's text, drops the
 * span and reports the topic to OnTopicRemovedListener.
 */
package app.moments.render

import android.text.Selection
import android.text.Spannable
import com.rentedex.app.bean.topic.TopicInfo
import kotlin.reflect.KClass

class TopicSpanDeleteHelper {
    interface OnTopicRemovedListener {
        fun onTopicRemoved(topicInfo: TopicInfo)
    }

    companion object {
        fun removeTopicSpanAtSelection(text: Spannable,
                                       clazz: KClass<out TopicLogSpan>,
                                       listener: OnTopicRemovedListener): Boolean {
            val start = Selection.getSelectionStart(text)
            val end = Selection.getSelectionEnd(text)
            var targetSpan: TopicLogSpan? = null
            // With a collapsed cursor, getSpans returns the spans that touch that point. Only a
            // span ending exactly there counts, so for "hi #cat#" with the cursor at 8, the range
            // 3..8 is selected.
            for (span in text.getSpans(start, end, clazz.java)) {
                if (text.getSpanEnd(span) == start) {
                    targetSpan = span
                    break
                }
            }
            // The bounds are read before removeSpan, because a removed span reports -1. A
            // non-empty selection changes nothing, and the result is false on every path.
            if (targetSpan != null && start == end) {
                // 选中span
                Selection.setSelection(text, text.getSpanStart(targetSpan), text.getSpanEnd(targetSpan))
                // 删除span
                text.removeSpan(targetSpan)
                // 回调
                listener.onTopicRemoved(targetSpan.topic)
            }
            return false
        }
    }
}
