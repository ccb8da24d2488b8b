/*
 * Sends the typed comment when the send button is clicked, with the work done in
 * SafeClickListener's onSafeClick hook.
 */
package app.moments.ui

import android.view.View
import android.widget.EditText
import app.widget.SafeClickListener
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.moments.MomentDetailActivity

class SendCommentClickListener(val activity: MomentDetailActivity) : SafeClickListener() {
    override fun onSafeClick(v: View?) {
        val checker = UserInfoManager.get().checker
        // When a checker exists and its isAlbumUnlocked returns true, the send stops before the
        // text is read.
        if (checker != null && checker.isAlbumUnlocked(activity.supportFragmentManager)) return
        val edit = activity.findViewById<EditText>(R.id.edtComment)
        val content = edit.text.toString()
        // isBlank rejects whitespace-only text, unlike the keyboard send path, which only checks
        // isEmpty.
        if (content.isBlank()) {
            com.hjq.toast.ToastUtils.show("评论不能为空")
        } else {
            activity.presenter.sendComment(activity.momId, content)
        }
    }
}
