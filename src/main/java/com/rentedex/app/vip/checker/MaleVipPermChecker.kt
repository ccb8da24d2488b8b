/*
 * Decides what a user may do and enforces daily free-unlock limits for conversations and album
 * views. The public Fragment and Activity overloads work out a Context, a LifecycleOwner and a
 * FragmentManager, then hand them to private versions that do the work. Those versions read
 * today's FreeUnlockAlbumRecord rows as LiveData, take only the first emission, and then either
 * open a RongIM private chat or report a grant through a listener. When no free unlocks are left
 * they show VipUnlockAlbumDialog instead. UserInfoManager's shared unlockedUsers, checker and
 * userInfo feed each decision, so they must be set before these methods run.
 */
package com.rentedex.app.vip.checker

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.fragment.app.DialogFragment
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
import com.rentedex.app.db.model.FreeUnlockAlbumRecord
import com.rentedex.app.dialog.UnlockAlbumDialog
import com.rentedex.app.dialog.VipUnlockAlbumDialog
import com.rentedex.app.pages.date.PostDateActivity
import com.rentedex.app.pages.moments.PostMomentActivity
import com.rentedex.app.vip.AbsUserPermissionsChecker
import com.rentedex.app.vip.CheckerUtil
import com.rentedex.app.vip.OnRequestConversationListener
import com.rentedex.app.vip.OnUnblockAlbumListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableMaybeObserver
import io.reactivex.schedulers.Schedulers
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import java.util.Date

/**
 * The constructor's userInfo supplies the id and gender for the conversation and count lookups.
 * tryFreeUnblockAlbum and trySocialAccount read UserInfoManager's current userInfo instead.
 */
class MaleVipPermChecker(private val userInfo: UserInfo) : AbsUserPermissionsChecker() {
    /**
     * getFreeUnlockCount reports its result through this listener, as a count clamped at zero.
     */
    interface OnFreeUnlockCountListener {
        fun onUnlockCount(count: Int)
    }

    /**
     * Fixed limits. Int.MAX_VALUE leaves the profile-browse limit unbounded for any Int count
     * compared against it.
     */
    override fun getBrowseProfileMaxCount(): Int =
        Int.MAX_VALUE
    override fun getBrowseProfileHintCount(): Int =
        0
    /**
     * getFreeUnlockCount reads this value as the freeLockedAlbumCount property.
     */
    override fun getFreeLockedAlbumCount(): Int =
        15
    override fun getFreeConversationMaxCount(): Int =
        15
    /**
     * tryFreeUnblockAlbum raises its hint only when the remaining count is below this value, so at
     * 2 or fewer.
     */
    override fun getFreeLockedAlbumHintCount(): Int =
        3
    override fun getBurnAfterReadTime(): Long =
        6000L

    override fun canLookUserProfile(userId: String): LiveData<Boolean> {
        return MutableLiveData()
    }

    override fun canComment(): Boolean {
        return true
    }

    /**
     * This overload returns false whatever manager is passed, while the no-argument form returns
     * true.
     */
    override fun canComment(fm: FragmentManager): Boolean {
        return false
    }

    override fun tryConversation(activity: FragmentActivity, navConversation: NavConversation) {
        tryConversation(activity, activity, activity.supportFragmentManager, navConversation)
    }

    override fun tryConversation(fragment: Fragment, navConversation: NavConversation) {
        tryConversation(fragment.requireContext(), fragment, fragment.childFragmentManager, navConversation)
    }

    /**
     * Shared body of both tryConversation overloads. Either it navigates straight into the chat,
     * or it shows the unlock dialog and does not navigate.
     */
    private fun tryConversation(
        context: Context,
        owner: LifecycleOwner,
        fm: FragmentManager,
        navConversation: NavConversation
    ) {
        // When checkSameGender returns true, this method does nothing: it shows no dialog and
        // opens no chat.
        if (!checkSameGender(userInfo, navConversation.gender)) {
            val userId = userInfo.id
            val targetId = navConversation.targetId
            // Targets already in unlockedUsers skip the database check. If the LiveData holds no
            // value yet, the target is treated as not unlocked.
            if (UserInfoManager.get().unlockedUsers.value?.contains(targetId) == true) {
                navConversation(context, navConversation)
                return
            }


            val dao = PanxiDbManager.get().freeUnlockAlbumRecordDao
            // Gets LiveData of the records this user created today. Its size is the number of free
            // unlocks already used.
            val unlockRecords = dao.getTodayRecords(userId)
            unlockRecords.observe(owner, object : Observer<List<FreeUnlockAlbumRecord>> {
                override fun onChanged(conversations: List<FreeUnlockAlbumRecord>) {
                    // The observer removes itself on the first emission. Without this, a later
                    // insert into the table would emit again and run the flow a second time.
                    unlockRecords.removeObserver(this)
                    // A target that is paid, or already in today's records, skips the limit and
                    // falls through to navigation.
                    if (!CheckerUtil.hasPaid(targetId)) {
                        if (!CheckerUtil.hasRecorded(userId, targetId, conversations)) {
                            val checker = UserInfoManager.get().checker
                            // This uses UserInfoManager's checker, and throws if that checker is
                            // null. For example, maxFreeCount 15 with 10 records leaves 5, and
                            // with 17 records 15 − 17 = −2 is clamped to 0.
                            val canvasCount = (checker!!.maxFreeCount - conversations.size).coerceAtLeast(0)
                            if (canvasCount == 0) {
                                val res = MyApp.get().resources
                                val title = res.getString(R.string.male_vip_alert_conversation_pay_title)
                                val message = res.getString(R.string.male_vip_alert_conversation_pay_content)
                                val action = res.getString(R.string.male_vip_alert_conversation_pay_action)
                                VipUnlockAlbumDialog.newInstance(navConversation.targetId,
                                    navConversation.conversationTitle,
                                    80,
                                    LocalUnlockInfo(false, canvasCount),
                                    2)
                                    .show(fm, "unlock")
                            } else {
                                VipUnlockAlbumDialog.newInstance(navConversation.targetId,
                                    navConversation.conversationTitle,
                                    80,
                                    LocalUnlockInfo(false, canvasCount),
                                    2).show(fm, "unlock")
                            }
                            // Returning here keeps the chat from opening while the unlock dialog
                            // is showing.
                            return
                        }
                    }

                    navConversation(context, navConversation)
                }
            })
        }
    }

    /**
     * Opens a private RongIM conversation, keyed by targetId and titled with conversationTitle.
     */
    private fun navConversation(context: Context, navConversation: NavConversation) {
        RongIM.getInstance()
            .startConversation(context,
                Conversation.ConversationType.PRIVATE,
                navConversation.targetId,
                navConversation.conversationTitle)
    }

    override fun checkConversation(
        fragment: Fragment,
        navConversation: NavConversation,
        listener: OnRequestConversationListener
    ) {
        checkConversation(fragment.requireContext(), fragment, fragment.childFragmentManager, navConversation, listener)
    }

    override fun checkConversation(
        activity: FragmentActivity,
        navConversation: NavConversation,
        listener: OnRequestConversationListener
    ) {
        checkConversation(activity, activity, activity.supportFragmentManager, navConversation, listener)
    }

    /**
     * Applies the same gate as tryConversation, but never navigates. It reports the outcome once
     * through the listener: false for same gender or an unpaid target over the limit, and true
     * otherwise.
     */
    private fun checkConversation(
        context: Context,
        owner: LifecycleOwner,
        fm: FragmentManager,
        navConversation: NavConversation,
        listener: OnRequestConversationListener
    ) {
        if (checkSameGender(userInfo, navConversation.gender)) {
            listener.onGrantConversation(false)
            return
        }
        val userId = userInfo.id
        val targetId = navConversation.targetId
        if (UserInfoManager.get().unlockedUsers.value?.contains(targetId) == true) {
            listener.onGrantConversation(true)
            return
        }

        val dao = PanxiDbManager.get().freeUnlockAlbumRecordDao
        val unlockRecords = dao.getTodayRecords(userId)
        unlockRecords.observe(owner, object : Observer<List<FreeUnlockAlbumRecord>> {
            override fun onChanged(conversations: List<FreeUnlockAlbumRecord>) {
                unlockRecords.removeObserver(this)
                // Being paid or already recorded today is enough to grant without spending a free
                // unlock.
                if (!CheckerUtil.hasPaid(targetId) && !CheckerUtil.hasRecorded(userId, targetId, conversations)) {
                    val checker = UserInfoManager.get().checker
                    val canvasCount =
                        (checker!!.maxFreeCount - conversations.size).coerceAtLeast(0)
                    if (canvasCount == 0) {
                        VipUnlockAlbumDialog.newInstance(navConversation.targetId,
                            navConversation.conversationTitle,
                            80,
                            LocalUnlockInfo(false, canvasCount),
                            3)
                            .show(fm, "unlock")
                    } else {
                        VipUnlockAlbumDialog.newInstance(navConversation.targetId,
                            navConversation.conversationTitle,
                            80,
                            LocalUnlockInfo(false, canvasCount),
                            3)
                            .show(fm, "unlock")
                    }
                    // The caller gets false right after the dialog is shown. Any unlock then
                    // happens through the dialog, not this listener.
                    listener.onGrantConversation(false)
                } else {
                    listener.onGrantConversation(true)
                }

            }
        })
    }

    /**
     * The DialogFragment is the lifecycle owner, so the count arrives only while that fragment's
     * lifecycle lets LiveData deliver.
     */
    fun getFreeUnlockCount(
        activity: DialogFragment,
        listener: OnFreeUnlockCountListener
    ) {
        val userId = userInfo.id
        val dao = PanxiDbManager.get().freeUnlockAlbumRecordDao
        val unlockRecords = dao.getTodayRecords(userId)
        unlockRecords.observe(activity, object : Observer<List<FreeUnlockAlbumRecord>> {
            override fun onChanged(t: List<FreeUnlockAlbumRecord>) {
                unlockRecords.removeObserver(this)
                // This uses this class's own limit of 15, not the checker's maxFreeCount. With 4
                // records the listener gets 11, and with 20 records it gets 0.
                val max = freeLockedAlbumCount
                val count = (max - t.size).coerceAtLeast(0)
                listener.onUnlockCount(count)
            }
        })
    }

    /**
     * Reports through the listener whether the target's album may be viewed. If UserInfoManager
     * has no userInfo, the listener is never called.
     */
    override fun tryFreeUnblockAlbum(
        context: Context,
        owner: LifecycleOwner,
        fm: FragmentManager,
        userDetail: UserDetail,
        listener: OnUnblockAlbumListener
    ) {
        val ui = UserInfoManager.get().userInfo
        if (ui != null) {
            val userId = ui.id
            val targetId = userDetail.user.id
            // When the viewer's id matches the target's id, the album is reported unlocked with a
            // count of 0, and no database read happens.
            if (TextUtils.equals(userId, targetId)) {
                // 自己的相册 免费解锁
                listener.onUnblockAlbumResult(LocalUnlockInfo(true, 0))
            } else {
                val dao = PanxiDbManager.get().freeUnlockAlbumRecordDao
                val unlockRecords = dao.getTodayRecords(userId)
                unlockRecords.observe(owner, object : Observer<List<FreeUnlockAlbumRecord>> {
                    override fun onChanged(records: List<FreeUnlockAlbumRecord>) {
                        unlockRecords.removeObserver(this)

                        val checker = UserInfoManager.get().checker
                        // This count is not clamped. freeAlbumCount 15 with 18 records gives −3,
                        // and listeners receive that value as it is.
                        val canRemainCount = checker!!.freeAlbumCount - records.size

                        // An album already marked unlocked is reported as viewable, whatever the
                        // count.
                        if (userDetail.isAlbumUnlock) {
                            listener.onUnblockAlbumResult(LocalUnlockInfo(true, canRemainCount))
                            return
                        }

                        // A target already unblocked for free today stays viewable. With 2
                        // remaining, onAlbumFreeCountHint(2) fires before the result.
                        if (CheckerUtil.hasFreeUnblocked(userId, targetId, records)) {
                            // 显示免费浏览倒计时
                            if (canRemainCount < getFreeLockedAlbumHintCount()) {
                                listener.onAlbumFreeCountHint(canRemainCount)
                            }
                            listener.onUnblockAlbumResult(LocalUnlockInfo(true, canRemainCount))
                            return
                        }

                        // Any other target is reported locked, with the remaining count, which may
                        // be zero or negative.
                        if (canRemainCount <= 0) {
                            listener.onUnblockAlbumResult(LocalUnlockInfo(false, canRemainCount))
                        } else {
                            listener.onUnblockAlbumResult(LocalUnlockInfo(false, canRemainCount))
                        }
                    }
                })
            }
        }
    }

    /**
     * Inserts a record stamped with the current Date. The write runs on the io scheduler and its
     * result comes back on the main thread. The observer disposes itself on complete or error, and
     * does nothing on success.
     */
    private fun recordAlbumRecord(userId: String, targetId: String) {
        val dao = PanxiDbManager.get().freeUnlockAlbumRecordDao
        val record = FreeUnlockAlbumRecord(userId, targetId, Date())
        dao.insert(record)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableMaybeObserver<Long>() {
                override fun onSuccess(t: Long) {}
                override fun onComplete() {
                    dispose()
                }

                override fun onError(e: Throwable) {
                    dispose()
                }
            })
    }

    /**
     * This checker allows posting moments and dates.
     */
    override fun canPostMoment(): Boolean {
        return true
    }

    override fun canPostDate(): Boolean {
        return true
    }

    /**
     * Starts the posting screens directly, with no dialog or limit check.
     */
    override fun tryPostMoment(context: FragmentActivity, fm: FragmentManager) {
        context.startActivity(Intent(context, PostMomentActivity::class.java))
    }

    override fun tryPostDate(context: FragmentActivity, fm: FragmentManager) {
        context.startActivity(Intent(context, PostDateActivity::class.java))
    }

    override fun canEvaluate(): Boolean {
        return true
    }

    /**
     * Returns true only when the target has a non-empty wxAccount, and in that case shows an
     * unlock dialog. A current user whose isVip equals 1 gets VipUnlockAlbumDialog with the given
     * unlockInfo. Everyone else, including when userInfo is null, gets UnlockAlbumDialog priced at
     * albumPrice. With no wxAccount it returns false and shows nothing.
     */
    override fun trySocialAccount(
        activity: FragmentActivity, userDetail: UserDetail, unlockInfo: LocalUnlockInfo
    ): Boolean {
        if (!userDetail.user.wxAccount.isNullOrEmpty()) {
            val checkerUserInfo = UserInfoManager.get().userInfo
            if (checkerUserInfo != null && checkerUserInfo.isVip == 1) {
                VipUnlockAlbumDialog.newInstance(userDetail.user.id,
                    userDetail.user.nickName,
                    userDetail.user.albumPrice,
                    unlockInfo,
                    1)
                    .show(activity.supportFragmentManager, "unlock")
            } else {
                UnlockAlbumDialog.newInstance(userDetail.user.id,
                    userDetail.user.nickName,
                    userDetail.user.albumPrice)
                    .show(activity.supportFragmentManager, "unlock")
            }

            return true
        }
        return false
    }

    /**
     * This checker allows viewing visitors.
     */
    override fun canShowVisitors(): Boolean {
        return true
    }
}
