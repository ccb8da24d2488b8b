/*
 * Handles the keyboard Send action on the comment box by reading edtComment from the activity and
 * passing non-empty text with momId to the presenter's sendComment.
 */
package app.moment.publish

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.rentedex.app.R
import app.util.ToastUtil2
import com.rentedex.app.video.custom.activity.MomentDetailVideoActivity

class CommentEditorActionListener(private val activity: MomentDetailVideoActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_SEND -> {
                val edtComment = activity.findViewById<EditText>(R.id.edtComment)
                val text = edtComment.text.toString()
                // Only an empty string is refused here, so whitespace-only text is sent, unlike
                // the send button's isBlank check.
                if (text.isEmpty()) {
                    ToastUtil2.show("请输入评论内容")
                } else {
                    activity.presenter.sendComment(activity.momId, text)
                    return true
                }
            }
        }
        // Returning false for other actions and for empty text leaves the action unconsumed.
        return false
    }
}
