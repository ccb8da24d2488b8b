/*
 * Watches the content field. After each change it writes a "length/99" counter, and when the user
 * types a single "#" it removes that character and opens topic selection.
 */
package app.moments.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.pages.moments.PostMomentActivity

class PostMomentContentLengthWatcher(private val activity: PostMomentActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val len = s?.length ?: 0
        val textView = activity.findViewById<TextView>(R.id.tvContentLen)
        // For 12 characters this shows "12/99". The 99 is only a label; nothing here limits the
        // length.
        textView.text = "$len/99"
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 如果输入内容为“#”则删除“#”，并打开话题选择界面
        val end = start + count
        // count == 1 means only a single inserted character triggers this, so pasting text that
        // contains "#" does not.
        if (count == 1 && s?.subSequence(start, end)?.toString() == "#") {
            val edtContent = activity.findViewById<EditText>(R.id.edtContent)
            // Deleting the character fires onTextChanged again with count 0, which fails the check
            // above, so the removal does not loop.
            edtContent.text.delete(start, end)
            activity.navToSelectTopic()
        }
    }
}
