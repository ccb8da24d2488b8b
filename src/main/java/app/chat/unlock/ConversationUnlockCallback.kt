/*
 * Decides once whether the current user may open a private chat with a target, using a list of
 * free-unlock album records delivered by LiveData. onChanged detaches itself on the first emission
 * and reads the permission checker from UserInfoManager. It then checks, in order, whether the
 * user is already unlocked, whether an album record exists, the unlock price, and today's quota.
 * Depending on the branch, the outcome is a BooleanCallback result, an upgrade or quota dialog on
 * the given FragmentManager, or a RongIM private conversation opened directly.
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
import com.rentedex.app.dialog.VipPermDialog
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

class ConversationUnlockCallback(
    private val unlockLiveData: LiveData<List<FreeUnlockAlbumRecord>>,
    private val userId: String,
    private val targetId: String,
    private val resultListener: BooleanCallback,
    private val fragmentManager: FragmentManager,
    private val navConversation: NavConversation,
    private val context: Context)  : Observer<List<FreeUnlockAlbumRecord>> {

    override fun onChanged(conversations: List<FreeUnlockAlbumRecord>) {
        // Removing the observer first makes this a one-shot check, so later database emissions do
        // not re-run the flow or reopen dialogs.
        unlockLiveData.removeObserver(this)
        // Without a checker the method returns silently and resultListener receives no result.
        val checker = UserInfoManager.get().getChecker()?:return
        // 检查解锁状态
        when {
            // 已解锁的用户直接允许
            FreeUnlockUtils.isUnlockedUser(userId) -> {
                resultListener.onResult(true)
            }

            // Reached only when the user is not already unlocked. A missing album record leads to
            // the price and quota checks, while an existing one falls to the final else and is
            // allowed.
            !FreeUnlockUtils.containsAlbumRecord(targetId, userId, conversations) -> {
                // A price of -1 means unlocking is refused; NormalUserUnlockPolicy returns -1 once
                // the account is at least one whole day old.
                if (checker.getUnlockPrice() == -1) {
                    // 不允许解锁，提示升级
                    resultListener.onResult(false)
                    val permDialog = VipPermDialog.newInstance(
                        R.string.vip_alert_conversation_upgrade_title,
                        R.string.vip_alert_conversation_upgrade_content
                    )
                    permDialog.setCancelable(true)
                    permDialog.show(fragmentManager)
                } else {
                    // 检查记录
                    val hasRecord = FreeUnlockUtils.hasAlbumRecordForUserAndTarget(
                        targetId, navConversation.targetId, conversations
                    )

                    // An existing record for this conversation target lets the chat through
                    // without consuming quota.
                    if (hasRecord) {
                        resultListener.onResult(true)
                    } else {
                        // 计算剩余可用次数
                        val firstUnlock = FreeUnlockUtils.filterAlbumRecordsStartedToday(conversations)
                        // Worked example with a price of 10: 7 records started today leave 3,
                        // which shows the ChatUnlockController; 10 or more leave 0 or less and
                        // show the cannot-converse dialog; 2 leave 8 and open the chat directly.
                        val remainingAvailableCount = checker.getUnlockPrice() - (firstUnlock.size)

                        when {
                            remainingAvailableCount <= 0 -> {
                                // 完全没剩余次数
                                val permDialog = VipPermDialog.newInstance(
                                    MyApp.get().getResources()
                                        .getString(R.string.vip_alert_cant_conversation_title),
                                    MyApp.get().getResources()
                                        .getString(R.string.vip_alert_cant_conversation_content)
                                )
                                permDialog.setCancelable(true)
                                permDialog.show(fragmentManager)
                            }

                            // Covers 1 to 3 remaining, because the previous branch already took 0
                            // and below.
                            remainingAvailableCount <= 3 -> {
                                // 显示剩余次数提示
                                val permDialog = ChatUnlockController.create(
                                    navConversation.targetId,
                                    navConversation.conversationTitle,
                                    LocalUnlockInfo(
                                        false,
                                        remainingAvailableCount
                                    ),
                                    3
                                )
                                permDialog.show(fragmentManager)
                            }

                            else -> {
                                // 正常进入聊天模式
                                RongIM.getInstance().startConversation(
                                    context,
                                    Conversation.ConversationType.PRIVATE,
                                    navConversation.targetId,
                                    navConversation.conversationTitle
                                )
                            }
                        }
                    }
                }
            }

            // 默认允许访问
            else -> {
                resultListener.onResult(true)
            }
        }
    }
}
