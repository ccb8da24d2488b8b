/*
 * Decides whether the user may open a private chat with targetId once the stored unlock records
 * arrive. An unlockPrice of -1 shows a VIP upgrade dialog. An existing record for this user and
 * target opens the chat directly. Otherwise, today's records count against unlockPrice as a daily
 * quota, and an exhausted quota shows a refusal dialog.
 */
package app.launch

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.rentedex.app.MyApp
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.model.FreeUnlockAlbumRecord
import com.rentedex.app.dialog.VipPermDialog
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import app.permission.checker.FreeUnlockUtils

class ConversationCheckObserver(val data:LiveData<List<FreeUnlockAlbumRecord>>,val fm:FragmentManager,val userId:String,val targetId:String,val context:Context):Observer<List<FreeUnlockAlbumRecord>>{
    override fun onChanged(conversations: List<FreeUnlockAlbumRecord>) {
        // Detaches on the first emission, so later database changes do not reopen the chat or the
        // dialog.
        data.removeObserver(this)

        // Without a checker, nothing happens at all.
        val checker = UserInfoManager.get().checker ?: return

        if (checker.unlockPrice == -1) {
            VipPermDialog.createWithRes(
                R.string.vip_alert_conversation_upgrade_title,
                R.string.vip_alert_conversation_upgrade_content
            ).show(fm)
            return
        }

        // 已经开通
        // 如果已经聊过，那么可以直接聊天，否则需要检查限制
        if (FreeUnlockUtils.containsAlbumRecord(userId, targetId, conversations)) {
            RongIM.getInstance().startConversation(
                context,
                Conversation.ConversationType.PRIVATE,
                targetId,
                ""
            )
        } else {
            // 过滤今日的记录
            val todayConversations = FreeUnlockUtils.filterAlbumRecordsStartedToday(conversations)

            // 次数是否足够

            // 检查不通过
            if ((checker.unlockPrice - todayConversations.size) <= 0) {
                VipPermDialog.createWithText(
                    MyApp.get().resources.getString(R.string.vip_alert_cant_conversation_title),
                    MyApp.get().resources.getString(R.string.vip_alert_cant_conversation_content)
                ).show(fm)
                return
            }

            // 检查通过
            RongIM.getInstance().startConversation(
                context,
                Conversation.ConversationType.PRIVATE,
                targetId,
                ""
            )
        }
    }
}
