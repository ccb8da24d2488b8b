/*
 * Applies a set of usage limits for one user, mostly through fixed numbers, false answers and
 * verification prompts. Conversation checks observe today's free-conversation rows once, then
 * choose between an upgrade prompt, direct entry, an unlock dialog or a limit prompt. That choice
 * uses the max count from the checker held by UserInfoManager rather than this instance. Posting
 * moments and dates is gated by a one-shot count from postRecordDao, and the matching complete
 * methods insert rows into that same DAO.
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
import com.rentedex.app.db.model.PostRecord
import com.rentedex.app.dialog.NormalUserUnlockChatDialog
import com.rentedex.app.dialog.RealVerificationDialog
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableMaybeObserver
import io.reactivex.schedulers.Schedulers

import java.text.ParseException
import java.util.Calendar
import java.util.Date

class FemaleNormalPermChecker(
    private val userInfo: UserInfo
) : AbsUserPermissionsChecker() {

    override fun getBrowseProfileHintCount(): Int {
        return 3
    }

    override fun getBrowseProfileMaxCount(): Int {
        return 10
    }

    override fun getFreeLockedAlbumCount(): Int {
        return 0
    }

    override fun getFreeLockedAlbumHintCount(): Int {
        return 3
    }

    /**
     * Gives 10 while fewer than a full day has passed since userInfo.createTime, and -1 after
     * that. Whole days come from integer division of the millisecond gap: created 23 hours ago
     * gives 82,800,000 / 86,400,000 = 0, so 10; created 25 hours ago gives 1, so -1. A createTime
     * in the future also gives 10.
     */
    override fun getFreeConversationMaxCount(): Int {
        return try {
            DateUtil.parseDate(userInfo.createTime).let { createDate ->
                val nowDate = Calendar.getInstance()
                if ((nowDate.timeInMillis - createDate.time) / (24 * 60 * 60 * 1000) <= 0) {
                    10
                } else {
                    -1
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            10
        }
    }

    override fun getBurnAfterReadTime(): Long {
        return 1000 * 3 // 3秒
    }

    override fun canLookUserProfile(userId: String): LiveData<Boolean> {
        return MutableLiveData()
    }

    override fun tryConversation(activity: FragmentActivity, navConversation: NavConversation) {
        return tryConversation(activity, activity, activity.supportFragmentManager, navConversation)
    }

    override fun tryConversation(fragment: Fragment, navConversation: NavConversation) {
        return tryConversation(fragment.requireContext(), fragment, fragment.childFragmentManager, navConversation)
    }

    /**
     * Shared body for the activity and fragment overloads. The caller supplies the context for
     * starting the chat, the lifecycle that scopes the database observer, and the manager that
     * hosts any dialog.
     */
    private fun tryConversation(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
        navConversation: NavConversation
    ) {
        // A true result from the parent's same-gender check ends the attempt with no dialog and no
        // query.
        if (checkSameGender(userInfo, navConversation.gender)) return

        val currentUserId = userInfo.id
        val todayConversationLiveData = PanxiDbManager.get().freeConversationDao.getTodayConversations(currentUserId)
        // The observer removes itself on the first emission, so later database changes do not
        // reopen dialogs or chats.
        todayConversationLiveData.observe(lifecycleOwner, object : Observer<List<FreeConversationInfo>> {
            override fun onChanged(list: List<FreeConversationInfo>) {
                todayConversationLiveData.removeObserver(this)
                // The limit is read from whatever checker UserInfoManager holds at emission time,
                // not from this instance's getFreeConversationMaxCount.
                val checker = UserInfoManager.get().checker

                // A max of -1 is treated as no free conversations at all, so the upgrade prompt is
                // shown before looking at the list.
                if (checker!!.maxFreeCount == -1) {
                    RealVerificationDialog.newInstance(
                        R.string.real_alert_conversation_upgrade_title,
                        R.string.real_alert_conversation_upgrade_content)
                        .show(fragmentManager)
                } else if (CheckerUtil.hasBrowsed(currentUserId, navConversation.targetId, list)) {
                    RongIM.getInstance().startConversation(
                        context,
                        Conversation.ConversationType.PRIVATE,
                        navConversation.targetId,
                        navConversation.conversationTitle
                    )
                } else {
                    // Remaining slots are the max minus today's rows. For example, a max of 10
                    // with 7 rows leaves 3, which the unlock dialog receives; 10 or more rows
                    // gives 0 or less and shows the limit prompt.
                    val restCount = checker!!.maxFreeCount - list.size
                    if (restCount <= 0) {
                        RealVerificationDialog.newInstance(
                            MyApp.get().resources.getString(R.string.real_alert_cant_conversation_title),
                            MyApp.get().resources.getString(R.string.real_alert_cant_conversation_content)
                        ).show(fragmentManager)
                    } else {
                        NormalUserUnlockChatDialog.newInstance(
                            navConversation.targetId,
                            navConversation.conversationTitle,
                            LocalUnlockInfo(false, restCount),
                            tipType = 2)
                            .show(fragmentManager)
                    }
                }

            }
        })
    }


    override fun checkConversation(
        activity: FragmentActivity,
        navConversation: NavConversation,
        listener: OnRequestConversationListener
    ) {
        return checkConversation(activity, activity,
            activity.supportFragmentManager, navConversation, listener)
    }

    override fun checkConversation(
        fragment: Fragment,
        navConversation: NavConversation,
        listener: OnRequestConversationListener
    ) {
        return checkConversation(fragment.requireContext(), fragment,
            fragment.childFragmentManager, navConversation, listener)
    }

    /**
     * Runs the same decision as tryConversation but reports the result to the listener instead of
     * opening the chat itself. In the unlock-dialog branch the listener is not called here.
     */
    private fun checkConversation(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
        navConversation: NavConversation,
        listener: OnRequestConversationListener
    ) {
        if (checkSameGender(userInfo, navConversation.gender)) return

        val currentUserId = userInfo.id
        val todayConversationLiveData = PanxiDbManager.get().freeConversationDao.getTodayConversations(currentUserId)
        todayConversationLiveData.observe(lifecycleOwner, object : Observer<List<FreeConversationInfo>> {
            override fun onChanged(list: List<FreeConversationInfo>) {
                todayConversationLiveData.removeObserver(this)
                val checker = UserInfoManager.get().checker

                if (checker!!.maxFreeCount == -1) {
                    listener.onGrantConversation(false)
                    val dialog = RealVerificationDialog.newInstance(
                        R.string.real_alert_conversation_upgrade_title,
                        R.string.real_alert_conversation_upgrade_content)
                    // Conversation mode is set on this prompt before it is shown, which
                    // tryConversation does not do.
                    dialog.setConversationMode(true)
                    dialog.show(fragmentManager)
                } else if (CheckerUtil.hasBrowsed(currentUserId, navConversation.targetId, list)) {
                    listener.onGrantConversation(true)
                } else {
                    val restCount = checker!!.maxFreeCount - list.size
                    if (restCount <= 0) {
                        listener.onGrantConversation(false)
                        val dialog = RealVerificationDialog.newInstance(
                            MyApp.get().resources.getString(R.string.real_alert_cant_conversation_title),
                            MyApp.get().resources.getString(R.string.real_alert_cant_conversation_content)
                        )
                        dialog.setConversationMode(true)
                        dialog.show(fragmentManager)
                    } else {
                        NormalUserUnlockChatDialog.newInstance(
                            navConversation.targetId,
                            navConversation.conversationTitle,
                            LocalUnlockInfo(false, restCount),
                            tipType = 3)
                            .show(fragmentManager)
                    }
                }
            }
        })

    }

    /**
     * Whether the album opens depends only on the flag already in userDetail. Each path calls the
     * listener exactly once, with true for an unlocked album and false otherwise.
     */
    override fun tryFreeUnblockAlbum(
        context: Context,
        owner: LifecycleOwner,
        fm: FragmentManager,
        userDetail: UserDetail,
        listener: OnUnblockAlbumListener
    ) {
        if (userDetail.isAlbumUnlock) {
            listener.onUnblockAlbumResult(LocalUnlockInfo(true))
            return
        }

        listener.onUnblockAlbumResult(LocalUnlockInfo(false))
    }

    override fun canShowVisitors(): Boolean {
        return false
    }

    /**
     * Starts the moment editor only while the user's record count is under 3. For example, a count
     * of 2 opens PostMomentActivity, and 3 shows the post prompt. tryPostDate reads the same
     * getRecordsCount query.
     */
    override fun tryPostMoment(context: FragmentActivity, fm: FragmentManager) {
        val recordCountLiveData = PanxiDbManager.get().postRecordDao.getRecordsCount(userInfo.id)
        // The activity is both the lifecycle owner for the observer and the context for the
        // intent, and the observer detaches after one value.
        recordCountLiveData.observe(context, object : Observer<Long?> {
            override fun onChanged(t: Long?) {
                recordCountLiveData.removeObserver(this)
                if (t!! < 3) {
                    // 女性普通用户3条
                    val intent = Intent(context, PostMomentActivity::class.java)
                    context.startActivity(intent)
                } else {
                    RealVerificationDialog.newInstance(
                        R.string.real_alert_post_moment_title,
                        R.string.real_alert_post_moment_content
                    ).show(fm)
                }
            }
        })

    }

    override fun canPostMoment(): Boolean {
        return false
    }

    /**
     * Writes a "moment" record with the current time for this user into the DAO whose count
     * tryPostMoment reads. The insert runs on the IO scheduler and its result is delivered on the
     * main thread.
     */
    override fun completePostMoment() {
        val record = PostRecord()
        record.userId = userInfo.id
        record.action = "moment"
        record.startDate = Date()
        PanxiDbManager.get().postRecordDao.insert(record)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableMaybeObserver<Long?>() {
                override fun onSuccess(t: Long) {

                }

                override fun onComplete() {
                    dispose()
                }

                override fun onError(e: Throwable) {
                    dispose()
                }
            })

    }

    /**
     * Same one-shot count gate as tryPostMoment, with a limit of 3, but it opens PostDateActivity
     * or shows the date prompt.
     */
    override fun tryPostDate(context: FragmentActivity, fm: FragmentManager) {
        val recordCountLiveData = PanxiDbManager.get().postRecordDao.getRecordsCount(userInfo.id)
        recordCountLiveData.observe(context, object : Observer<Long?> {
            override fun onChanged(t: Long?) {
                recordCountLiveData.removeObserver(this)
                if (t!! < 3) {
                    // 女性普通用户3条
                    val intent = Intent(context, PostDateActivity::class.java)
                    context.startActivity(intent)
                } else {
                    RealVerificationDialog.newInstance(
                        R.string.real_alert_post_date_title,
                        R.string.real_alert_post_date_content
                    ).show(fm)
                }
            }
        })
    }

    override fun canPostDate(): Boolean {
        return false
    }

    /**
     * Records a "date" action in the same way completePostMoment records a "moment".
     */
    override fun completePostDate() {
        val record = PostRecord()
        record.userId = userInfo.id
        record.action = "date"
        record.startDate = Date()
        PanxiDbManager.get().postRecordDao.insert(record)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableMaybeObserver<Long?>() {
                override fun onSuccess(t: Long) {

                }

                override fun onComplete() {
                    dispose()
                }

                override fun onError(e: Throwable) {
                    dispose()
                }
            })
    }

    override fun canComment(): Boolean {
        return false
    }

    /**
     * Shows the comment prompt and returns true when canComment() is false; here canComment() is
     * always false, so every call shows the prompt and returns true.
     */
    override fun canComment(fm: FragmentManager): Boolean {
        if (!canComment()) {
            RealVerificationDialog.newInstance(
                R.string.real_alert_comment_title,
                R.string.real_alert_comment_content
            ).show(fm)

            return true
        }

        return false
    }

    override fun canEvaluate(): Boolean {
        return false
    }

    /**
     * An empty or null wxAccount returns at once without a dialog. Otherwise a VipPermDialog
     * carrying the current user's gender is shown, and the result is false in both cases.
     */
    override fun trySocialAccount(activity: FragmentActivity, userDetail: UserDetail, unlockInfo: LocalUnlockInfo): Boolean {
        if (userDetail.user.wxAccount.isNullOrEmpty()) {
            return false
        }

        // 显示解锁提示框
        val custom = VipPermDialog.newInstance("提示", "解锁社交账号", "立即认证")
        custom.gender = userInfo.gender
        custom.show(activity.supportFragmentManager)

        return false
    }
}
