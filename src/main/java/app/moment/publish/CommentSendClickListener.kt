/*
 * Comment send-button handler entered through SafeClickListener's onSafeClick: the user checker
 * can stop the send first, and otherwise non-blank edtComment text goes with momId to the
 * presenter's sendComment.
 */
package app.moment.publish

import android.view.View
import android.widget.EditText
import app.widget.SafeClickListener
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import app.util.ToastUtil2
import com.rentedex.app.video.custom.activity.MomentDetailVideoActivity

class CommentSendClickListener(private val activity: MomentDetailVideoActivity) : SafeClickListener() {
    override fun onSafeClick(v: View?) {
        // The click ends here only when the checker returns true; a null checker or a false result
        // lets the comment continue.
        if (UserInfoManager.get().checker?.isAlbumUnlocked(activity.supportFragmentManager) == true) {
            return
        }
        val edtComment = activity.findViewById<EditText>(R.id.edtComment)
        val text = edtComment.text.toString()
        if (text.isBlank()) {
            ToastUtil2.show("评论不能为空")
        } else {
            activity.presenter.sendComment(activity.momId, text)
        }
    }
}
