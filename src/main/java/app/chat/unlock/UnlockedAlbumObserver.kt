/*
 * Decides which screen follows a conversation tap once the free-unlock records arrive. Each step
 * that matches returns, so the checks work in priority order.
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
import com.rentedex.app.dialog.VipPermDialog
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

internal class UnlockedAlbumObserver(
    private val records: LiveData<List<FreeUnlockAlbumRecord>>,
    private val targetId: String,
    private val userId: String,
    private val context: Context,
    private val conversation: NavConversation,
    private val fragmentManager: FragmentManager,
) : Observer<List<FreeUnlockAlbumRecord>?> {

    override fun onChanged(records: List<FreeUnlockAlbumRecord>?) {
        // Detaches on the first value, so each tap is evaluated exactly once.
        this.records.removeObserver(this)

        val userInfo = UserInfoManager.get()
        // The policy comes from UserInfoManager, not from whoever created this observer. Without a
        // checker, nothing happens.
        val policy = userInfo.checker ?: return

        // 1. 检查用户是否已经解锁
        if (FreeUnlockUtils.isUnlockedUser(targetId) || FreeUnlockUtils.containsAlbumRecord(userId, targetId, records)) {
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, conversation.targetId, conversation.conversationTitle)
            return
        }

        // 2. 价格为 -1 时提示升级会员
        if (policy.getUnlockPrice() == -1) {
            VipPermDialog.newInstance(
                R.string.vip_alert_conversation_upgrade_title,
                R.string.vip_alert_conversation_upgrade_content
            ).show(fragmentManager)
            return
        }

        // 3. 检查是否已有此会话的记录
        if (FreeUnlockUtils.hasAlbumRecordForUserAndTarget(userId, conversation.targetId, records)) {
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, conversation.targetId, conversation.conversationTitle)
            return
        }

        // 4. 计算剩余解锁次数
        val todayRecords = FreeUnlockUtils.filterAlbumRecordsStartedToday(records)
        // Uses the price as a daily allowance. A price of 10 with 7 records started today leaves
        // 3.
        val remaining = policy.getUnlockPrice() - todayRecords.size

        // Zero or fewer remaining shows the cannot-chat dialog. One to three shows the unlock
        // dialog with that count. Four or more opens the chat directly.
        if (remaining <= 0) {
            // 5. 无法解锁，显示提示对话框
            val title = MyApp.get().getResources().getString(R.string.vip_alert_cant_conversation_title)
            val content = MyApp.get().getResources().getString(R.string.vip_alert_cant_conversation_content)
            VipPermDialog.newInstance(title, content).show(fragmentManager)
        } else if (remaining <= 3) {
            // 6. 显示解锁提示对话框 type=2
            val unlockInfo = LocalUnlockInfo(false, remaining)
            ChatUnlockController.createDialog(conversation.targetId, conversation.conversationTitle, unlockInfo, 2).show(fragmentManager)
        } else {
            // 7. 直接进入会话
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, conversation.targetId, conversation.conversationTitle)
        }
    }
}
