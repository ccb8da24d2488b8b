/*
 * Decides, from a single emission of free-unlock album records, whether a private conversation may
 * open, and reports the answer through the BooleanCallback. onChanged detaches itself first, then
 * does nothing at all if UserInfoManager has no checker. The checks run in a fixed order: a record
 * for userId and targetId, an unlock price of -1, a record for the conversation target, and
 * finally today's remaining count. That count picks between a refusal dialog, a
 * ChatUnlockController dialog, or starting the RongIM conversation directly.
 */
package app.chat.unlock

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.dialog.ChatUnlockController
import app.permission.checker.BooleanCallback
import app.permission.checker.FreeUnlockUtils
import com.rentedex.app.MyApp
import com.rentedex.app.R
import com.rentedex.app.bean.LocalUnlockInfo
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.model.FreeUnlockAlbumRecord
import com.rentedex.app.dialog.RealVerificationDialog
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

/**
 * 检查会话免费解锁额度
 */
class ConversationUnlockObserver(
    val liveData: LiveData<MutableList<FreeUnlockAlbumRecord>>,
    val userId: String,
    val targetId: String,
    val callback: BooleanCallback,
    val fragmentManager: FragmentManager,
    val navConversation: NavConversation,
    val context: Context
) : Observer<MutableList<FreeUnlockAlbumRecord>> {

    override fun onChanged(freeUnlockAlbumRecords: MutableList<FreeUnlockAlbumRecord>) {
        // Removing the observer before any work makes this one-shot; without it every later change
        // to the records would rerun the checks and could show the dialogs again.
        liveData.removeObserver(this)
        val checker = UserInfoManager.get().checker
        checker?.let {
            // A record matching userId and targetId allows the chat at once, before
            // getUnlockPrice() is read.
            if (FreeUnlockUtils.containsAlbumRecord(userId, targetId, freeUnlockAlbumRecords)) {
                callback.onResult(true)
                return
            }

            // A value of -1 reports false and shows the upgrade dialog, and it takes priority over
            // the same-target check below.
            if (it.getUnlockPrice() == -1) {
                callback.onResult(false)
                val dialog = RealVerificationDialog.newInstance(R.string.real_alert_conversation_upgrade_title, R.string.real_alert_conversation_upgrade_content)
                dialog.setCancelable(true)
                dialog.show(fragmentManager)
                return
            }

            // 相同会话不检查
            if (FreeUnlockUtils.hasAlbumRecordForUserAndTarget(userId, navConversation.targetId, freeUnlockAlbumRecords)) {
                callback.onResult(true)
                return
            }

            val albumRecordsStartedToday = FreeUnlockUtils.filterAlbumRecordsStartedToday(freeUnlockAlbumRecords)
            // The remaining count is getUnlockPrice() minus the records started today; for
            // example, 5 with 3 such records gives 2, which lands in the 1 to 3 branch.
            val residueNumber: Int = it.getUnlockPrice() - albumRecordsStartedToday.size
            // Only this zero-or-below branch reports through callback. The 1 to 3 branch and the
            // above-3 branch leave it uncalled and act on the UI instead.
            if (residueNumber <= 0) {
                callback.onResult(false)
                val title = MyApp.get().resources.getString(R.string.real_alert_cant_conversation_title)
                val content = MyApp.get().resources.getString(R.string.real_alert_cant_conversation_content)
                val dialog = RealVerificationDialog.newInstance(title, content)
                dialog.setCancelable(true)
                dialog.show(fragmentManager)
            } else if (residueNumber <= 3) {
                val localUnlockInfo = LocalUnlockInfo(false, residueNumber)
                ChatUnlockController.DialogFactory.create(navConversation.targetId, navConversation.conversationTitle, localUnlockInfo, 3).show(fragmentManager)
            } else {
                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, navConversation.targetId, navConversation.conversationTitle)
            }
        }
    }
}
