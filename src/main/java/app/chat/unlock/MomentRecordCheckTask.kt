/*
 * Counts the user's type-0 and type-1 post records and either blocks another moment post or opens
 * the video screen.
 */
package app.chat.unlock

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.chat.message.TaskExecutor
import com.rentedex.app.db.PanxiDbManager
import com.rentedex.app.video.custom.activity.VideoMainActivity

internal class MomentRecordCheckTask(
    private val policy: ConversationUnlockPolicy,
    val fragmentManager: FragmentManager,
    private val activity: FragmentActivity,
) : Runnable {
    override fun run() {
        val postToday = PanxiDbManager.get().postRecordDao.getRecordsCount(policy.userInfo.id, 0)
        val postAll = PanxiDbManager.get().postRecordDao.getRecordsCount(policy.userInfo.id, 1)

        // A combined count of 2 or more posts the dialog, for example 1 + 1. A count of 1 + 0
        // opens VideoMainActivity.
        val allCount = postToday + postAll
        if (allCount >= 2) {
            // The dialog is posted through executeOnMain, while the activity start below is called
            // directly from run.
            TaskExecutor.getInstance().executeOnMain(MomentPostDialogTask(this))
        } else {
            val intent = Intent(activity, VideoMainActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
