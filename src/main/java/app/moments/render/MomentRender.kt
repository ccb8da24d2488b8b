/*
 * Turns a moment's text into a Spannable where each #...# run becomes a tappable TopicClickSpan.
 * highlightTopics finds the runs, and findTopicByLabel picks the TopicInfo for each one.
 */
package app.moments.render

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.topic.TopicInfo
import java.util.regex.Pattern

class MomentRender {
    companion object {

        fun highlightTopics(moment: Moment): Spannable {
            var content = moment.content
            if (content == null) {
                content = ""
            }
            val ssb = SpannableStringBuilder(content)
            // The pattern needs a '#', then one or more characters other than '#', '|' or '.',
            // then a closing '#'. In "go #Beach Day# now" it covers "#Beach Day#", with both hash
            // marks.
            val matcher = Pattern.compile("#[^#|.]+#").matcher(content)
            var i = 0
            while (matcher.find()) {
                val topicInfo = findTopicByLabel(i++, moment.labels,
                    content.substring(matcher.start(), matcher.end()))
                ssb.setSpan(TopicClickSpan(topicInfo), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return ssb
        }

        /**
         * The label at the same index as the match is tried first, then the whole list. Example:
         * for content "#x# #y#" with labels [#y#, #x#], the first match fails its index check and
         * the scan finds "#x#". Text with no equal label gets null.
         */
        private fun findTopicByLabel(i: Int, labels: List<TopicInfo>?, label: String?): TopicInfo? {
            val controlLabel = labels?.getOrNull(i)
            val controlResult = controlLabel?.label
            var defaultResult: TopicInfo? = null
            var result = false
            if (label != null) {
                result = label == controlResult
                defaultResult = controlLabel
            }
            if (result) {
                return defaultResult
            }
            if (labels != null) {
                for (r in labels) {
                    var matched = false
                    var matchedTopic: TopicInfo? = null
                    if (label != null) {
                        matched = label == r?.label
                        matchedTopic = r
                    }
                    if (matched) {
                        return matchedTopic
                    }
                }
            }
            return null
        }
    }
}
