/*
 * Decides once whether the current user may open a chat with targetId, using the free-unlock album
 * records that the LiveData delivers. The observer detaches on its first emission, so only the
 * first list it receives is used. A user already unlocked, by either FreeUnlockUtils check, gets
 * true at once. Otherwise today's records are subtracted from the checker's unlock price: three or
 * fewer remaining shows the AlbumUnlockHolder dialog, and more opens the conversation through
 * VipUnlockHandler. Outside the unlocked case the listener always receives false.
 */
package app.chat.unlock

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.dialog.AlbumUnlockHolder
import app.permission.checker.BooleanCallback
import app.permission.checker.FreeUnlockUtils
import com.rentedex.app.bean.LocalUnlockInfo
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.model.FreeUnlockAlbumRecord

internal class VipConversationUnlockObserver (
    private val policy: VipUnlockHandler,
    private val records: LiveData<List<FreeUnlockAlbumRecord>>,
    private val targetId: String,
    private val userId: String,
    private val listener: BooleanCallback,
    private val conversation: NavConversation,
    private val fragmentManager: FragmentManager,
    private val context: Context,
) : Observer<List<FreeUnlockAlbumRecord>> {

    override fun onChanged(records: List<FreeUnlockAlbumRecord>) {
        // Detach first so a later database change cannot show the dialog a second time.
        this.records.removeObserver(this)
        // 如果是解锁过的用户，则直接返回true
        val unlocked = FreeUnlockUtils.isUnlockedUser(targetId) || FreeUnlockUtils.containsAlbumRecord(userId, targetId, records)
        if (unlocked) {
            listener.onResult(true)
            return
        }
        // 计算剩余解锁次数
        val todayCount = FreeUnlockUtils.filterAlbumRecordsToday(records)
        val info = UserInfoManager.get()
        val checker = info.checker
        // With no checker, listener is never called.
        if (checker != null) {
            // coerceAtLeast(0) turns a price of -1 into 0 remaining. Example: price 10 with 8
            // records today leaves 2.
            val avaliableCount = (checker.getUnlockPrice() - todayCount.size).coerceAtLeast(0)
            // Example: price 5 with 5 records today leaves 0 and lands here. Price 5 with 3 leaves
            // 2 and takes the next branch.
            if (avaliableCount == 0) {
                AlbumUnlockHolder.build(conversation.targetId, conversation.conversationTitle, 80, LocalUnlockInfo(false, avaliableCount), 3)
                    .show(fragmentManager, "unlock")
                listener.onResult(false)
            }  else if (avaliableCount <= 3) {
                AlbumUnlockHolder.build(conversation.targetId, conversation.conversationTitle, 80, LocalUnlockInfo(false, avaliableCount), 3)
                    .show(fragmentManager, "unlock")
                listener.onResult(false)
            } else {
                // The chat is opened here, yet the listener still receives false.
                VipUnlockHandler.openConversationFrom(policy, context, conversation)
                listener.onResult(false)
            }
        }
    }
}
