/*
 * Handles one emission of free-unlock album records by acting directly instead of reporting a
 * result. It opens the private conversation through RongIM, shows a RealVerificationDialog, or
 * shows a ChatUnlockController dialog. The checks run in order: a record for userId and targetId,
 * an unlock price of -1, a record for the conversation target, and last the remaining count.
 * Nothing happens when UserInfoManager has no checker.
 */
package app.chat.unlock

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.dialog.ChatUnlockController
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

class FreeAlbumUnlockObserver(
    val liveData: LiveData<MutableList<FreeUnlockAlbumRecord>>,
    val userId: String,
    val targetId: String,
    val context: Context,
    val navConversation: NavConversation,
    val fragmentManager: FragmentManager
) : Observer<MutableList<FreeUnlockAlbumRecord>> {

    override fun onChanged(freeUnlockAlbumRecords: MutableList<FreeUnlockAlbumRecord>) {
        // Detached on the first change, so the navigation or dialog happens once per registration.
        liveData.removeObserver(this)
        val checker = UserInfoManager.get().checker
        checker?.let {
            if (FreeUnlockUtils.containsAlbumRecord(userId, targetId, freeUnlockAlbumRecords)) {
                // An existing record for this pair opens the conversation without looking at the
                // count.
                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, navConversation.targetId, navConversation.conversationTitle)
                return
            }

            // A value of -1 always stops here with the upgrade dialog, before the same-target
            // check.
            if (it.getUnlockPrice() == -1) {
                RealVerificationDialog.newInstance(
                    R.string.real_alert_conversation_upgrade_title,
                    R.string.real_alert_conversation_upgrade_content
                ).show(fragmentManager)
                return
            }

            // 相同会话不检查
            if (FreeUnlockUtils.hasAlbumRecordForUserAndTarget(userId, navConversation.targetId, freeUnlockAlbumRecords)) {
                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, navConversation.targetId, navConversation.conversationTitle)
                return
            }

            FreeUnlockUtils.filterAlbumRecordsStartedToday(freeUnlockAlbumRecords)
            val residueNumber: Int = it.getUnlockPrice() - freeUnlockAlbumRecords.size
            // At zero or below, the refusal dialog with the cant-conversation texts is shown. From
            // 1 to 3, the unlock dialog receives the remaining count and the fixed value 2. Above
            // 3, the chat opens directly.
            if (residueNumber <= 0) {
                val title = MyApp.get().resources.getString(R.string.real_alert_cant_conversation_title)
                val content = MyApp.get().resources.getString(R.string.real_alert_cant_conversation_content)
                RealVerificationDialog.newInstance(title, content).show(fragmentManager)
            } else if (residueNumber <= 3) {
                val localUnlockInfo = LocalUnlockInfo(false, residueNumber)
                ChatUnlockController.DialogFactory.create(navConversation.targetId, navConversation.conversationTitle, localUnlockInfo, 2)
                    .show(fragmentManager)
            } else {
                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, navConversation.targetId, navConversation.conversationTitle)
            }
        }
    }
}
