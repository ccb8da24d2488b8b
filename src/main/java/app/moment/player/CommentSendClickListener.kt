/*
 * Sends the typed comment for the moment now playing, unless the unlock check stops it or the text
 * is blank. CommentPostObserver handles the reply and receives this listener so it can reach the
 * activity and the input field.
 */
package app.moment.player

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.video.custom.player.TCVodPlayerActivity
import app.http.api.MomentService
import app.http.RetrofitClient
import app.http.submitRequest
import app.util.ToastUtil2
import app.permission.checker.UnlockStrategy
import app.widget.SafeClickListener

class CommentSendClickListener(
    val activity: TCVodPlayerActivity,
    val commentInput: EditText
) : SafeClickListener() {

    override fun onSafeClick(view: View?) {
        val context = UserInfoManager.get()
        val unlockChecker: UnlockStrategy? = context.checker
        val fragmentManager: FragmentManager = activity.supportFragmentManager
        // With no checker set, the check is skipped. A true result from isAlbumUnlocked ends the
        // click without sending anything.
        unlockChecker?.let {
            if (it.isAlbumUnlocked(fragmentManager)) {
                return
            }
        }
        val comment = commentInput.text.toString()
        if (comment.isBlank()) {
            ToastUtil2.show("评论不能为空")
            return
        }
        val momentService = RetrofitClient.create(MomentService::class.java)
        val currentMoment = TCVodPlayerActivity.playbackController(activity).currentMoment()
        val observable = momentService.commentMoment(currentMoment?.id, comment)
        observable.submitRequest(activity, CommentPostObserver(this))
        // Loading is shown after the request is submitted; CommentPostObserver dismisses it in
        // both outcomes.
        activity.showLoading()
    }
}
