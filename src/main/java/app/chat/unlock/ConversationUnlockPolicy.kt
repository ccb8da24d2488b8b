/*
 * Gates chat, album and post actions for the current user, mostly with fixed answers and VIP
 * dialogs. Most flag methods return constants. The checks that need data query the database and
 * hand the result to callbacks. Conversation starts either open a RongIM private chat at once or
 * pass free-unlock record LiveData to UnlockedAlbumObserver or ConversationUnlockCallback. Album
 * and video checks observe post-record counts through limit callbacks. Moment checks run on
 * TaskExecutor through MomentRecordCheckTask and InsertMomentRecordTask, which read userInfo back
 * from this object.
 */
package app.chat.unlock

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.message.TaskExecutor
import app.common.util.DateUtils
import app.permission.checker.AbsUserPermissionChecker
import app.permission.checker.BooleanCallback
import app.permission.checker.UnlockListener
import com.rentedex.app.R
import com.rentedex.app.bean.LocalUnlockInfo
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserDetail
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.db.PanxiDbManager
import com.rentedex.app.dialog.VipPermDialog
import com.rentedex.app.invite.bean.InviteStates
import com.rentedex.app.pages.date.PostDateActivity
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import java.text.ParseException
import java.util.Calendar

/**
 * userInfo is public so that the moment tasks in this package can read the user id from the policy
 * they receive.
 */
class ConversationUnlockPolicy(val userInfo: UserInfo) : AbsUserPermissionChecker() {

    override fun checkAlbumUnlock(fm: FragmentManager, owner: LifecycleOwner, callBack: CallBack): Boolean {
        // Observes the live count of type-0 post records for this user, bound to owner's
        // lifecycle. The real answer reaches callBack later through MomentPicLimitCallback, so the
        // false returned below is only an immediate placeholder.
        PanxiDbManager.get().postRecordDao.getRecordsCountLive(userInfo.id, 0).observe(owner, MomentPicLimitCallback(fm, callBack))
        return false
    }

    override fun isVipUnlock() = false

    override fun showUnlockDialogForAlbum(activity: FragmentActivity, fm: FragmentManager) {
        // isUnlockEnabled is hard-wired to false in this class, so this path always shows the
        // post-date VIP dialog and never starts PostDateActivity.
        if (isUnlockEnabled()) {
            activity.startActivity(Intent(activity, PostDateActivity::class.java))
        } else {
            VipPermDialog.newInstance(
                R.string.vip_alert_post_date_title,
                R.string.vip_alert_post_date_content
            ).show(fm)
        }
    }

    override fun getMaxFreeCount() = 10

    override fun isUnlockEnabled() = false

    override fun hasFreeUnlock() = false

    override fun getFreeAlbumCount() = 3

    override fun checkAlbumUnlockSilently(fm: FragmentManager, owner: LifecycleOwner,                                     callBack: CallBack
    ): Boolean {
        // Same pattern as checkAlbumUnlock, but it counts type-1 records and reports through
        // MomentVideoLimitCallback.
        PanxiDbManager.get().postRecordDao.getRecordsCountLive(userInfo.id, 1).observe(owner, MomentVideoLimitCallback(fm, callBack))
        return false
    }

    override fun release() {
    }

    override fun refreshUnlockState() {
    }

    override fun showUnlockDialog(context: Context, owner: LifecycleOwner, fm: FragmentManager, userDetail: UserDetail, listener: UnlockListener) {
        // Answers synchronously: the listener gets a LocalUnlockInfo that mirrors
        // userDetail.isAlbumUnlock, so true becomes LocalUnlockInfo(true).
        if (userDetail.isAlbumUnlock)
            listener.onUnlockInfoLoaded(LocalUnlockInfo(true))
        else
            listener.onUnlockInfoLoaded(LocalUnlockInfo(false))
    }

    fun checkSendVideo(fm: FragmentManager): Boolean {
        // Shows the send-video VIP dialog on every call and always returns false.
        VipPermDialog.newInstance(
            R.string.vip_alert_post_date_title,
            R.string.vip_alert_post_send_video
        ).show(fm)
        return false
    }

    override fun isAlbumUnlocked(fm: FragmentManager): Boolean {
        // isVipUnlock is always false here, so every call shows the comment dialog and returns
        // true.
        if (!isVipUnlock()) {
            VipPermDialog.newInstance(
                R.string.vip_alert_comment_title,
                R.string.vip_alert_comment_content
            ).show(fm)
            return true
        }
        return false
    }

    override fun tryUnlockUser(activity: FragmentActivity, userDetail: UserDetail, unlockInfo: LocalUnlockInfo): Boolean {
        val wx = userDetail.user.wxAccount
        // Users without a wx account get no dialog. Both paths return false.
        if (wx.isNullOrEmpty()) {
             return false
        }
        val dialog = VipPermDialog.newInstance(dialogTitle = "提示", desc = "解锁需要升级会员", actionTitle = "立即升级")
        // A null gender is passed to the dialog as -1.
        dialog.setGender(userInfo.gender ?: -1)
        dialog.show(activity.supportFragmentManager)
        return false
    }

    override fun getUnlockPrice(): Int {
        try {
            // Returns -1 once the account is at least one whole day old, and 10 before that. For
            // example, a diff of 90,000,000 ms divides to 1, giving -1, while 3,600,000 ms divides
            // to 0, giving 10.
            val date = DateUtils.parseDateTime(userInfo.createTime)
            val now = Calendar.getInstance()
            val diff = now.timeInMillis - date.time
            // 注册超过一天返回 -1
            return if (diff / 86400000L >= 1L) -1 else 10
        } catch (ex: ParseException) {
            // A createTime that cannot be parsed falls through to the default price of 10.
            ex.printStackTrace()
        }
        return 10
    }

    override fun observeUnlockState(userId: String): LiveData<Boolean> {
        // Returns a new LiveData that this method never sets, so observers receive no value from
        // it.
        return MutableLiveData()
    }

    override fun startUnlockFromActivity(activity: FragmentActivity, navConversation: NavConversation) {
        // An activity supplies the context, the lifecycle owner and the supportFragmentManager all
        // at once.
        openConversation(activity, activity, activity.supportFragmentManager, navConversation)
    }

    override fun startUnlockFromFragment(fragment: Fragment, navConversation: NavConversation) {
        // Uses the fragment as lifecycle owner and its childFragmentManager. requireContext throws
        // if the fragment is not attached.
        openConversation(fragment.requireContext(), fragment, fragment.childFragmentManager, navConversation)
    }

    private fun openConversation(
        context: Context,
        owner: LifecycleOwner,
        fm: FragmentManager,
        conversation: NavConversation
    ) {
        // A true result from checkSameGenderTrue skips every unlock check and opens the private
        // chat directly.
        if (checkSameGenderTrue(userInfo, conversation.gender)) {
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, conversation.targetId, conversation.gender.toString())
            return
        }
        val userId = userInfo.id
        val targetId = conversation.targetId
        // UnlockedAlbumObserver receives the LiveData itself so it can detach after the first
        // emission. Later database changes then cannot reopen the chat or its dialogs.
        val records = PanxiDbManager.get().freeUnlockAlbumRecordDao.getUnlockedRecords(userId, 259200000L, System.currentTimeMillis())
        records.observe(owner, UnlockedAlbumObserver(records, targetId, userId, context, conversation, fm))
    }

    override fun showInviteUnlockTip(activity: FragmentActivity, states: InviteStates?, count: Int) {
        // states and count are not used; the same invite dialog is always shown.
        val dialog = VipPermDialog.newInstance(dialogTitle = R.string.vip_alert_post_date_title, desc = R.string.vip_alert_invite_content)
        dialog.show(activity.supportFragmentManager)
    }

    override fun getUnlockLimit(): Int {
        return 0
    }

    override fun canShowUnlockTip(): Boolean {
        return false
    }

    override fun isUnlockExpired(): Boolean {
        return false
    }

    override fun getUnlockCount(): Int {
        return 10
    }

    override fun getUnlockDurationMillis(): Long {
        return 3000L
    }

    override fun getRemainingFreeCount(): Int {
        return 0
    }

    override fun showUnlockTipForAlbum(activity: FragmentActivity, fm: FragmentManager) {
        // The record check reads counts synchronously, so it is handed to TaskExecutor instead of
        // running here.
        TaskExecutor.getInstance().execute(MomentRecordCheckTask(this, fm, activity))
    }

    override fun updateRemainingCount(type: Int) {
        // type is passed unchanged to the inserted PostRecord.
        TaskExecutor.getInstance().execute(InsertMomentRecordTask(this, type))
    }

    override fun startUnlockFromActivityWithCallback(
        activity: FragmentActivity,
        navConversation: NavConversation,
        listener: BooleanCallback
    ) {
        openConversationWithListener(activity, activity, activity.supportFragmentManager, navConversation, listener)
    }

    override fun startUnlockFromFragmentWithCallback(
        fragment: Fragment,
        navConversation: NavConversation,
        listener: BooleanCallback
    ) {
        openConversationWithListener(fragment.requireContext(), fragment, fragment.childFragmentManager, navConversation, listener)
    }

    private fun openConversationWithListener(
        context: Context,
        owner: LifecycleOwner,
        fm: FragmentManager,
        conversation: NavConversation,
        listener: BooleanCallback
    ) {
        // Unlike openConversation, this uses checkSameGender and reports false to the listener
        // instead of opening the chat.
        if (checkSameGender(userInfo, conversation.gender)) {
            listener.onResult(false)
            return
        }
        val userId = userInfo.id
        val targetId = conversation.targetId
        val records = PanxiDbManager.get().freeUnlockAlbumRecordDao.getUnlockedRecords(userId, 259200000L, System.currentTimeMillis())
        // ConversationUnlockCallback gets the records, listener, manager and context, so the final
        // decision is delivered through the listener.
        records.observe(owner, ConversationUnlockCallback(records, targetId, userId, listener, fm, conversation, context))
    }
}
