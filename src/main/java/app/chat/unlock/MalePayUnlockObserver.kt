/*
 * Decides, once per query result, whether to open a chat, show the paid-unlock holder, or do
 * nothing when no checker is set.
 */
package app.chat.unlock

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.dialog.AlbumUnlockHolder
import app.permission.checker.FreeUnlockUtils
import com.rentedex.app.MyApp
import com.rentedex.app.R
import com.rentedex.app.bean.LocalUnlockInfo
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.model.FreeUnlockAlbumRecord

internal class MalePayUnlockObserver (
    private val policy: VipUnlockHandler,
    private val records: LiveData<List<FreeUnlockAlbumRecord>>,
    private val userId: String,
    private val context: Context,
    private val conversation: NavConversation,
    private val targetId: String,
    private val fragmentManager: FragmentManager
) : Observer<List<FreeUnlockAlbumRecord>> {

    override fun onChanged(albumRecords: List<FreeUnlockAlbumRecord>) {
        // Detaches on the first result so later emissions cannot trigger the dialog again.
        records.removeObserver(this)

        // 用户解锁过, 直接聊天
        if (FreeUnlockUtils.isUnlockedUser(userId)) {
            VipUnlockHandler.openConversationFrom(policy, context, conversation)
            return
        }

        // 用户解锁过, 直接聊天
        if (FreeUnlockUtils.containsAlbumRecord(targetId, userId, albumRecords)) {
            VipUnlockHandler.openConversationFrom(policy, context, conversation)
            return
        }

        var title: String
        var desc: String
        var action: String?

        // 查看今天发起几次聊天
        val todayCount = FreeUnlockUtils.filterTodayUserAlbumRecords(albumRecords)

        val info = UserInfoManager.get()
        val checker = info.checker
        if (checker != null) {
            // 计算剩余解锁次数
            val avaliableCount = (checker.getUnlockPrice() - todayCount.size).coerceAtLeast(0)
            // If no checker is set, none of these branches runs and nothing happens.
            if (avaliableCount == 0) {
                // 如果没有了
                title = MyApp.get().getResources().getString(R.string.male_vip_alert_conversation_pay_title)
                desc =  MyApp.get().getResources().getString(R.string.male_vip_alert_conversation_pay_content)
                action = MyApp.get().getResources().getString(R.string.male_vip_alert_conversation_pay_action)
                // Shows the same holder as the branch below, with the count of 0.
                AlbumUnlockHolder.build(conversation.targetId, conversation.conversationTitle, 80, LocalUnlockInfo(false, avaliableCount), 2)
                    .show(fragmentManager, "unlock")
            } else if (avaliableCount <= 3) {
                // 剩余次数 <= 3，显示解锁对话框
                AlbumUnlockHolder.build(conversation.targetId, conversation.conversationTitle, 80, LocalUnlockInfo(false, avaliableCount), 2)
                    .show(fragmentManager, "unlock")
            } else {
                // More than three left, for example 10 - 2 = 8, opens the chat without a prompt.
                VipUnlockHandler.openConversationFrom(policy, context, conversation)
            }
        }
    }
}
