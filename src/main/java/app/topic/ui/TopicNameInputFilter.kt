/*
 * Input filter for topic names that strips every "#" from inserted text, so typing or pasting
 * "#a#b" gives "ab".
 */
package app.topic.ui

import android.text.InputFilter
import android.text.Spanned

class TopicNameInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        return source?.replace("#".toRegex(), "")
    }

}
