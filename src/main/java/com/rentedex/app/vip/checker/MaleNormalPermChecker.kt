/*
 * Decides what a normal (non-VIP) male user may do and shows an upgrade or unlock dialog when an
 * action is refused. Both conversation flows run the same steps. A same-gender target is rejected
 * at once. Otherwise today's free-conversation records are read once from the database and checked
 * in this order: paid unlock, then no free quota, then a chat already opened today, then the
 * remaining quota. tryConversation opens the RongIM private chat itself, while checkConversation
 * only reports the result through its listener. Most other capability methods return fixed values,
 * so their refusal dialogs always appear.
 */
package com.rentedex.app.vip.checker

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.rentedex.app.MyApp
import com.rentedex.app.R
import com.rentedex.app.bean.LocalUnlockInfo
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserDetail
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.PanxiDbManager
import com.rentedex.app.db.model.FreeConversationInfo
import com.rentedex.app.dialog.NormalUserUnlockChatDialog
import com.rentedex.app.dialog.VipPermDialog
import com.rentedex.app.pages.date.PostDateActivity
import com.rentedex.app.pages.moments.PostMomentActivity
import com.rentedex.app.util.DateUtil
import com.rentedex.app.vip.AbsUserPermissionsChecker
import com.rentedex.app.vip.CheckerUtil
import com.rentedex.app.vip.OnRequestConversationListener
import com.rentedex.app.vip.OnUnblockAlbumListener

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import java.text.ParseException
import java.util.Calendar

/**
 * 普通用户的权限检查
 */
class MaleNormalPermChecker(private val userInfo: UserInfo) : AbsUserPermissionsChecker() {

    /**
     * Profile browsing limit for this tier: 10 profiles, with a hint tied to the value from
     * getBrowseProfileHintCount.
     */
    override fun getBrowseProfileMaxCount(): Int {
        return 10
    }

    override fun getBrowseProfileHintCount(): Int {
        return 3
    }

    /**
     * Returns a new MutableLiveData that has no value set, so observers get nothing until a value
     * is posted to it.
     */
    override fun canLookUserProfile(userId: String): LiveData<Boolean> {
        return MutableLiveData()
    }

    /**
     * Burn-after-read display time in milliseconds, so 3000 is three seconds.
     */
    override fun getBurnAfterReadTime(): Long {
        return 3000 // 3s
    }

    override fun canPostDate(): Boolean {
        return false
    }

    override fun completePostDate() {
    }

    override fun canPostMoment(): Boolean {
        return false
    }

    override fun completePostMoment() {

    }

    override fun canShowVisitors(): Boolean {
        return false
    }

    override fun canEvaluate(): Boolean {
        return false
    }

    override fun canComment(): Boolean {
        return false
    }

    /**
     * With zero free locked albums, tryFreeUnblockAlbum depends only on whether the album is
     * already unlocked.
     */
    override fun getFreeLockedAlbumCount(): Int {
        return 0
    }

    override fun getFreeLockedAlbumHintCount(): Int {
        return 0
    }

    override fun tryConversation(
        activity: FragmentActivity,
        navConversation: NavConversation
    ) {
        // The activity serves as both the Context and the LifecycleOwner, and its support fragment
        // manager hosts any dialog.
        tryConversation(activity, activity, activity.supportFragmentManager, navConversation)
    }

    override fun tryConversation(fragment: Fragment, navConversation: NavConversation) {
        // Uses the fragment's own lifecycle and its child fragment manager, so the observer and
        // dialogs are tied to the fragment rather than its activity.
        tryConversation(
            fragment.requireContext(),
            fragment,
            fragment.childFragmentManager,
            navConversation
        )
    }

    private fun tryConversation(
        context: Context,
        owner: LifecycleOwner,
        fm: FragmentManager,
        navConversation: NavConversation
    ) {
        // A conversation with a same-gender target ends here with no dialog and no feedback.
        val isSameGender = checkSameGender(userInfo, navConversation.gender)
        if (isSameGender) {
            return
        }
        val userId = userInfo.id
        val conversationId = navConversation.targetId
        val info = PanxiDbManager.get().freeConversationDao.getTodayConversations(userId)
        // The observer removes itself on the first emission, so the check runs once for this call
        // and does not run again when the table later changes.
        info.observe(owner, object : Observer<List<FreeConversationInfo>> {
            override fun onChanged(freeConversationList: List<FreeConversationInfo>) {
                info.removeObserver(this)
                // The limit comes from the checker held by UserInfoManager rather than from this
                // instance, and the !! requires that checker to be set.
                val checker = UserInfoManager.get().checker
                // A paid unlock for this target comes first and opens the chat whatever the free
                // quota is.
                val hasBuy = CheckerUtil.hasPaid(conversationId)
                if (hasBuy) {
                    // 查看权限
                    RongIM.getInstance().startConversation(
                        context,
                        Conversation.ConversationType.PRIVATE,
                        navConversation.targetId,
                        navConversation.conversationTitle
                    )
                } else if (checker!!.maxFreeCount == -1) {
                    // A maxFreeCount of -1 means no free conversations are left for this account,
                    // so only the upgrade prompt is shown.
                    val dialog = VipPermDialog.newInstance(
                        R.string.vip_alert_conversation_upgrade_title,
                        R.string.vip_alert_conversation_upgrade_content
                    )
                    dialog.show(fm)
                } else {
                    // A target already in today's free list does not use up another slot.
                    val hasFreeLook = CheckerUtil.hasBrowsed(
                        userId,
                        navConversation.targetId,
                        freeConversationList
                    )
                    if (hasFreeLook) {
                        // 查看权限
                        RongIM.getInstance().startConversation(
                            context,
                            Conversation.ConversationType.PRIVATE,
                            navConversation.targetId,
                            navConversation.conversationTitle
                        )
                    } else {
                        // The remaining quota is the limit minus the conversations already used
                        // today. For example, a limit of 10 with 7 records leaves 3, which opens
                        // the unlock dialog. With 10 records the result is 0, which shows the
                        // cannot-chat dialog.
                        val count = checker!!.maxFreeCount - freeConversationList.size
                        if (count <= 0) {
                            val dialog = VipPermDialog.newInstance(
                                MyApp.get().resources.getString(R.string.vip_alert_cant_conversation_title),
                                MyApp.get().resources.getString(R.string.vip_alert_cant_conversation_content)
                            )
                            dialog.show(fm)
                        } else {
                            // The first argument marks the chat as not unlocked, and the remaining
                            // free count is passed so the dialog can show it.
                            val localUnlockInfo = LocalUnlockInfo(
                                false,
                                count
                            )
                            // tipType 2 identifies the direct-open flow, while checkConversation
                            // passes 3.
                            val unlockDialog = NormalUserUnlockChatDialog.newInstance(
                                userId = conversationId,
                                name = navConversation.conversationTitle,
                                unlockInfo = localUnlockInfo,
                                tipType = 2
                            )
                            unlockDialog.show(fm)
                        }
                    }
                }
            }
        })
    }

    /**
     * Does the same checks as tryConversation but does not open the chat; the caller learns the
     * outcome through onGrantConversation.
     */
    override fun checkConversation(
        activity: FragmentActivity,
        navConversation: NavConversation,
        listener: OnRequestConversationListener
    ) {
        checkConversation(
            activity,
            activity,
            activity.supportFragmentManager,
            navConversation,
            listener
        )
    }

    override fun checkConversation(
        fragment: Fragment,
        navConversation: NavConversation,
        listener: OnRequestConversationListener
    ) {
        checkConversation(
            fragment.requireContext(),
            fragment,
            fragment.childFragmentManager,
            navConversation,
            listener
        )
    }

    private fun checkConversation(
        context: Context,
        owner: LifecycleOwner,
        fm: FragmentManager,
        navConversation: NavConversation,
        listener: OnRequestConversationListener
    ) {
        val isSameGender = checkSameGender(userInfo, navConversation.gender)
        if (isSameGender) {
            // Same gender is reported as denied, unlike tryConversation, which returns silently.
            listener.onGrantConversation(false)
            return
        }
        val userId = userInfo.id
        val conversationId = navConversation.targetId
        val info = PanxiDbManager.get().freeConversationDao.getTodayConversations(userId)
        info.observe(owner, object : Observer<List<FreeConversationInfo>> {
            override fun onChanged(freeConversationList: List<FreeConversationInfo>) {
                info.removeObserver(this)

                val checker = UserInfoManager.get().checker
                val hasBuy = CheckerUtil.hasPaid(conversationId)
                if (hasBuy) {
                    // 查看权限
                    listener.onGrantConversation(true)
                } else if (checker!!.maxFreeCount == -1) {
                    listener.onGrantConversation(false)
                    val dialog = VipPermDialog.newInstance(
                        R.string.vip_alert_conversation_upgrade_title,
                        R.string.vip_alert_conversation_upgrade_content
                    )
                    // Conversation mode is set on the dialogs from this flow only. The ones from
                    // tryConversation leave it unset.
                    dialog.isConversationMode = true
                    dialog.show(fm)
                } else {
                    val hasFreeLook = CheckerUtil.hasBrowsed(
                        userId,
                        navConversation.targetId,
                        freeConversationList
                    )
                    if (hasFreeLook) {
                        // 查看权限
                        listener.onGrantConversation(true)
                    } else {
                        // On this path and the unlock-dialog path below, the listener is not
                        // called. Only the granted, same-gender and -1 paths call
                        // onGrantConversation.
                        val count = checker!!.maxFreeCount - freeConversationList.size
                        if (count <= 0) {
                            val dialog = VipPermDialog.newInstance(
                                MyApp.get().resources.getString(R.string.vip_alert_cant_conversation_title),
                                MyApp.get().resources.getString(R.string.vip_alert_cant_conversation_content)
                            )
                            dialog.isConversationMode = true
                            dialog.show(fm)
                        } else {
                            val localUnlockInfo = LocalUnlockInfo(
                                false,
                                count
                            )
                            val unlockDialog = NormalUserUnlockChatDialog.newInstance(
                                userId = conversationId,
                                name = navConversation.conversationTitle,
                                unlockInfo = localUnlockInfo,
                                tipType = 3
                            )
                            unlockDialog.show(fm)
                        }
                    }
                }
            }
        })
    }

    /**
     * Measures the account's age in days as a fractional value from createTime. Once it reaches
     * one day, the limit becomes -1 (no free chats); before that it is 10.
     */
    override fun getFreeConversationMaxCount(): Int {
        val createTime = userInfo.createTime

        return try {
            val date = DateUtil.parseDate(createTime)
            val calendar = Calendar.getInstance()
            val nowDateTime = calendar.timeInMillis
            // Example: an account created 30 hours ago gives 30/24 = 1.25, so -1 is returned. One
            // created 5 hours ago gives about 0.21, so 10 is returned.
            val twoDays = (nowDateTime - date.time).toDouble() / (24 * 60 * 60 * 1000)
            if (twoDays >= 1) {
                // This return leaves the function straight away. The else branch instead gives the
                // try expression its value of 10.
                return -1
            } else {
                10
            }
        } catch (e: ParseException) {
            // If createTime cannot be parsed, the limit falls back to 10, the same as for a new
            // account.
            e.printStackTrace()
            10
        }
    }

    override fun tryFreeUnblockAlbum(
        context: Context,
        owner: LifecycleOwner,
        fm: FragmentManager,
        userDetail: UserDetail,
        listener: OnUnblockAlbumListener
    ) {
        // No free unlock is granted here; the listener only receives the album's current unlock
        // state.
        if (userDetail.isAlbumUnlock) {
            listener.onUnblockAlbumResult(LocalUnlockInfo(true))
        } else {
            listener.onUnblockAlbumResult(LocalUnlockInfo(false))
        }
    }

    override fun tryPostMoment(context: FragmentActivity, fm: FragmentManager) {
        // canPostMoment() always returns false in this class, so the upgrade dialog is always
        // shown and PostMomentActivity is never started from here.
        if (canPostMoment()) {
            context.startActivity(Intent(context, PostMomentActivity::class.java))
        } else {
            VipPermDialog.newInstance(
                R.string.vip_alert_post_moment_title,
                R.string.vip_alert_post_moment_content
            ).show(fm)
        }
    }

    override fun tryPostDate(context: FragmentActivity, fm: FragmentManager) {
        // canPostDate() is always false here, so this always shows the post-date upgrade dialog.
        if (canPostDate()) {
            context.startActivity(Intent(context, PostDateActivity::class.java))
        } else {
            VipPermDialog.newInstance(
                R.string.vip_alert_post_date_title,
                R.string.vip_alert_post_date_content
            ).show(fm)
        }
    }

    override fun canComment(fm: FragmentManager): Boolean {
        // Since canComment() is false here, this always shows the comment upgrade dialog and
        // returns true.
        return if (!canComment()) {
            VipPermDialog.newInstance(
                R.string.vip_alert_comment_title,
                R.string.vip_alert_comment_content
            ).show(fm)
            true
        } else {
            false
        }
    }

    /**
     * 对方没有设置社交账号时直接返回False，否则弹出升级会员提示。
     */
    override fun trySocialAccount(
        activity: FragmentActivity,
        userDetail: UserDetail,
        unlockInfo: LocalUnlockInfo
    ): Boolean {
        // When the target has no WeChat account set, the method returns without showing a dialog.
        if (userDetail.user.wxAccount.isNullOrEmpty()) {
            return false
        }
        val dialog = VipPermDialog.newInstance(
            "提示",
            "评价需要升级会员",
            "立即升级"
        )
        // Setting gender on the dialog after creation lets it adjust to the current user. The
        // method returns false on both paths, so the social account is never revealed from this
        // checker.
        dialog.gender = userInfo.gender
        dialog.show(activity.supportFragmentManager)
        return false
    }

}
