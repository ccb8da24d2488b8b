/*
 * Lets the keyboard's send action post a comment: it reads the comment field and hands any
 * non-empty text to the presenter for the activity's current moment.
 */
package app.moments.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.pages.moments.MomentDetailActivity

class CommentEditorActionListener(val activity: MomentDetailActivity) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            val edit = activity.findViewById<EditText>(R.id.edtComment)
            val content = edit.text.toString()
            // Returning false on empty text leaves the action unconsumed, so the editor's default
            // handling still runs. Whitespace-only text passes this check.
            if (content.isEmpty()) {
                com.hjq.toast.ToastUtils.show("请输入评论内容")
                return false
            }
            activity.presenter.sendComment(activity.momId, content)
            return true
        }
        return false
    }
}
