/*
 * Submits the text of edtComment for the activity's current date through the presenter, after
 * passing two checks.
 */
package app.date.comment

import android.view.View
import android.widget.EditText
import app.util.ToastUtil2
import app.widget.SafeClickListener
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.date.DateDetailActivity

// 提交评论点击监听
class CommentSubmitListener(private val activity: DateDetailActivity): SafeClickListener() {
    override fun onSafeClick(v: View?) {
        val checker =  UserInfoManager.get().checker
        // With no checker set, the click does nothing at all.
        if (checker != null) {
            // When isAlbumUnlocked returns true, the click stops here and nothing is sent.
            if (checker.isAlbumUnlocked(activity.supportFragmentManager)) {
                return;
            }
            val edtComment = activity.findViewById<EditText>(R.id.edtComment)
            val comment = edtComment.text.toString()
            // Whitespace-only text counts as blank and is rejected with a toast; accepted text is
            // sent untrimmed.
            if (comment.isBlank()) {
                ToastUtil2.show("评论不能为空")
                return
            }

            activity.presenter.submitComment(activity.dateId, comment)
        }
    }
}
