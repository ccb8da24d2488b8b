/*
 * Shows the post content length as "n/99" in tvContentLen after each edit, and turns a single
 * typed '#' into a jump to the topic picker.
 */
package app.moment.publish

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.video.custom.activity.PostMomentVideoActivity

class ContentLengthWatcher(private val activity: PostMomentVideoActivity) : TextWatcher {
    @SuppressLint("SetTextI18n")
    override fun afterTextChanged(s: Editable?) {
        val length = s?.length ?: 0
        val tvContentLen = activity.findViewById<TextView>(R.id.tvContentLen)
        tvContentLen.text = "$length/99"
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val end = start + count
        // count == 1 limits this to one inserted character, so pasted text containing '#' keeps
        // it; typing '#' at start 5 gives end 6 and deletes just that character.
        if (count == 1 && s?.subSequence(start, end)?.toString() == "#") {
            val edtContent = activity.findViewById<EditText>(R.id.edtContent)
            edtContent.text.delete(start, end)
            activity.navToSelectTopic()
        }
    }
}
