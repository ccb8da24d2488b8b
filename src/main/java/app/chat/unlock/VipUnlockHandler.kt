/*
 * Supplies the permission checker used for VIP users. The simple overrides return fixed values or
 * values tiered by userInfo.vipLevel. The unlock entry points route album and conversation
 * requests. An album check ends at once on the user's own profile; otherwise it queries the
 * free-unlock record DAO and gives the LiveData to AlbumUnlockObserver, which removes itself after
 * the first list. Activity and fragment callers share private helpers that check gender, then the
 * in-memory unlockedUsers set, then DB records observed under the given LifecycleOwner, with
 * callback variants reporting through BooleanCallback.
 */
package app.chat.unlock

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import app.dialog.UnlockAlbumDialog
import app.dialog.VipUnlockDialogs
import app.permission.checker.AbsUserPermissionChecker
import app.permission.checker.BooleanCallback
import app.permission.checker.UnlockListener
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.rentedex.app.bean.LocalUnlockInfo
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserDetail
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.PanxiDbManager
import com.rentedex.app.db.model.FreeUnlockAlbumRecord
import com.rentedex.app.pages.date.PostDateActivity
import com.rentedex.app.video.custom.activity.VideoMainActivity
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import java.util.Date

/**
 * Permission checker whose limits depend on the user's VIP level.
 */
class VipUnlockHandler(
    private val userInfo: UserInfo
) : AbsUserPermissionChecker() {

    override fun isUnlockEnabled(): Boolean = true

    override fun isAlbumUnlocked(fragmentManager: FragmentManager): Boolean = false

    override fun getUnlockCount(): Int = Int.MAX_VALUE

    /**
     * Level 3 and above gets 9000 ms and lower levels get 6000 ms, so vipLevel 2 gives 6000.
     */
    override fun getUnlockDurationMillis(): Long = if (userInfo.vipLevel >= 3) 9000L else 6000L

    /**
     * Price and unlock limit both come from visibleAlbumLimit, so they move together with
     * vipLevel.
     */
    override fun getUnlockPrice(): Int = visibleAlbumLimit()

    override fun canShowUnlockTip(): Boolean = true

    /**
     * Each call returns a new MutableLiveData with no value set, so an observer gets nothing until
     * something sets it.
     */
    override fun observeUnlockState(currentUserId: String?): LiveData<Boolean> = MutableLiveData()

    override fun hasFreeUnlock(): Boolean = true

    override fun getFreeAlbumCount(): Int = 0

    /**
     * Tiers are matched by exact level: 1 or 2 gives 10, 3 through 6 gives 15, and anything else,
     * including 0 or 7 and up, gives 20.
     */
    override fun getMaxFreeCount(): Int = when (userInfo.vipLevel) {
            1, 2 -> 10
            3, 4, 5, 6 -> 15
            else -> 20
        }

    /**
     * For example, vipLevel 4 yields 30 here through visibleAlbumLimit.
     */
    override fun getUnlockLimit(): Int = visibleAlbumLimit()

    override fun isVipUnlock(): Boolean = true
    override fun isUnlockExpired(): Boolean = true
    override fun getRemainingFreeCount(): Int = 3

    // ── Unlock interactions ──

    override fun tryUnlockUser(activity: FragmentActivity, userDetail: UserDetail, info: LocalUnlockInfo): Boolean {
        // A target with a null or empty wxAccount makes this return false without showing a
        // dialog.
        val wxAccount = userDetail.user.wxAccount
        if (wxAccount.isNullOrEmpty()) return false

        val currentUserInfo = UserInfoManager.get().userInfo
        // Only isVip == 1 gets the VIP dialog with info and the extra argument 1. A null current
        // user or any other isVip value falls through to UnlockAlbumDialog. Both dialogs use the
        // tag "unlock".
        if (currentUserInfo != null && currentUserInfo.isVip == 1) {
            VipUnlockDialogs.create(
                userDetail.user.id,
                userDetail.user.nickName,
                userDetail.user.albumPrice,
                info,
                1
            ).show(activity.supportFragmentManager, "unlock")
        } else {
            UnlockAlbumDialog.newInstance(
                userDetail.user.id,
                userDetail.user.nickName,
                userDetail.user.albumPrice
            ).show(activity.supportFragmentManager, "unlock")
        }
        return true
    }

    override fun showUnlockDialog(
        context: Context,
        owner: LifecycleOwner,
        fragmentManager: FragmentManager,
        userDetail: UserDetail,
        listener: UnlockListener
    ) {
        // With no logged-in user, the listener gets no callback at all.
        val currentUser = UserInfoManager.get().userInfo ?: return
        val currentUserId = currentUser.id
        val targetUserId = userDetail.user.id

        // Own profile is always unlocked
        if (TextUtils.equals(currentUserId, targetUserId)) {
            // Zero is passed as the remaining count because viewing one's own profile consumes no
            // unlock.
            listener.onUnlockInfoLoaded(LocalUnlockInfo(true, 0))
            return
        }

        // The query takes the current user, a fixed window length and the current time, and
        // returns LiveData rather than a direct list.
        val dbResult = PanxiDbManager.get().freeUnlockAlbumRecordDao
            .getUnlockedUsers(currentUserId, 259200000L, System.currentTimeMillis())
        // The observer receives dbResult itself so it can detach after the first list. LiveData
        // delivers results only while owner is at least started.
        dbResult.observe(owner, AlbumUnlockObserver(dbResult, userDetail, listener, currentUserId, targetUserId))
    }

    /** Opens [VideoMainActivity]. */
    override fun showUnlockTipForAlbum(activity: FragmentActivity, fragmentManager: FragmentManager) {
        activity.startActivity(Intent(activity, VideoMainActivity::class.java))
    }

    override fun startUnlockFromActivity(activity: FragmentActivity, conversation: NavConversation) {
        // The activity serves as the Context, the LifecycleOwner and the source of
        // supportFragmentManager.
        startOrUnlockConversation(activity, activity, activity.supportFragmentManager, conversation)
    }

    override fun startUnlockFromFragment(fragment: Fragment, conversation: NavConversation) {
        // requireContext throws if the fragment is not attached. The child fragment manager is
        // passed on instead of the activity's.
        startOrUnlockConversation(fragment.requireContext(), fragment, fragment.childFragmentManager, conversation)
    }

    override fun startUnlockFromActivityWithCallback(
        activity: FragmentActivity,
        conversation: NavConversation,
        callback: BooleanCallback
    ) {
        // This takes the same route as startOrUnlockConversation, but the outcome goes to callback
        // instead of opening the chat.
        showConversationUnlockDialog(activity, activity, activity.supportFragmentManager, conversation, callback)
    }

    override fun startUnlockFromFragmentWithCallback(
        fragment: Fragment,
        conversation: NavConversation,
        callback: BooleanCallback
    ) {
        showConversationUnlockDialog(fragment.requireContext(), fragment, fragment.childFragmentManager, conversation, callback)
    }

    /** Opens [PostDateActivity]. */
    override fun showUnlockDialogForAlbum(activity: FragmentActivity, fragmentManager: FragmentManager) {
        activity.startActivity(Intent(activity, PostDateActivity::class.java))
    }

    // ── Internal helpers ──

    private fun startOrUnlockConversation(
        context: Context,
        owner: LifecycleOwner,
        fragmentManager: FragmentManager,
        conversation: NavConversation
    ) {
        // This path opens the chat with no unlock check.
        if (checkSameGenderTrue(userInfo, conversation.gender)) {
            // Opens a private RongIM conversation keyed by targetId and titled with
            // conversationTitle.
            RongIM.getInstance().startConversation(
                context, Conversation.ConversationType.PRIVATE,
                conversation.targetId, conversation.conversationTitle
            )
        } else {
            val currentUserId = userInfo.id
            val targetUserId = conversation.targetId

            // Already unlocked in memory
            if (UserInfoManager.get().unlockedUsers.value?.contains(targetUserId) == true) {
                startConversationWithTitle(context, conversation)
                return
            }

            // Check free unlock records in DB
            val dbResult = PanxiDbManager.get().freeUnlockAlbumRecordDao
                .getUnlockedRecords(currentUserId, 259200000L, System.currentTimeMillis())
            // The decision for this target is passed to MalePayUnlockObserver, which gets this
            // handler, the LiveData, the context and the fragment manager.
            dbResult.observe(owner, MalePayUnlockObserver(this, dbResult, targetUserId, context, conversation, currentUserId, fragmentManager))
        }
    }

    private fun startConversationWithTitle(context: Context, conversation: NavConversation) {
        // This is the same call as the same-gender branch in startOrUnlockConversation.
        RongIM.getInstance().startConversation(
            context, Conversation.ConversationType.PRIVATE,
            conversation.targetId, conversation.conversationTitle
        )
    }

    private fun showConversationUnlockDialog(
        context: Context,
        owner: LifecycleOwner,
        fragmentManager: FragmentManager,
        conversation: NavConversation,
        callback: BooleanCallback
    ) {
        // A matching gender reports false at once, and no DB query runs.
        if (checkSameGender(userInfo, conversation.gender)) {
            callback.onResult(false)
            return
        }

        val currentUserId = userInfo.id
        val targetUserId = conversation.targetId

        if (UserInfoManager.get().unlockedUsers.value?.contains(targetUserId) == true) {
            // A target already unlocked in memory reports true without touching the database.
            callback.onResult(true)
            return
        }

        val dbResult = PanxiDbManager.get().freeUnlockAlbumRecordDao
            .getUnlockedRecords(currentUserId, 259200000L, System.currentTimeMillis())
        dbResult.observe(owner, VipConversationUnlockObserver(this, dbResult, targetUserId, currentUserId, callback, conversation, fragmentManager, context))
    }

    private fun insertUnlockRecord(currentUserId: String?, targetUserId: String?) {
        // Inserts a record stamped with the current Date. The work runs on the io scheduler, and
        // the result is delivered on the Android main thread to a CountObserver.
        PanxiDbManager.get()
            .freeUnlockAlbumRecordDao
            .insert(FreeUnlockAlbumRecord(currentUserId, targetUserId, null, Date()))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CountObserver())
    }

    /** Visible album limit for VIP users. */
    private fun visibleAlbumLimit(): Int {
        // Levels are checked from the highest down, so branch order matters: vipLevel 8 gives
        // Int.MAX_VALUE, 5 gives 30 and 2 gives 20.
        return when {
            userInfo.vipLevel >= 7 -> Int.MAX_VALUE
            userInfo.vipLevel >= 3 -> 30
            else -> 20
        }
    }

    companion object {
        /**
         * Lets callers outside the class, including Java, reach the private startConversationWithTitle.
         */
        @JvmStatic
        fun openConversationFrom(
            receiver: VipUnlockHandler,
            context: Context,
            conversation: NavConversation
        ) {
            // The companion sits inside the class, so it may call the private member on the passed
            // instance.
            receiver.startConversationWithTitle(context, conversation)
        }
    }
}
