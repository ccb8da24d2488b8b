/*
 * Permission checker built from the current UserInfo that grants unlocking without prompts or
 * database lookups. Callback-based conversation requests answer true at once, the plain entry
 * points open a RongIM private chat directly, and the album entry points launch the post-date or
 * video screens. Of the getters, only getUnlockDurationMillis and getMaxFreeCount vary, both by
 * VIP level.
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
import app.permission.checker.AbsUserPermissionChecker
import app.permission.checker.BooleanCallback
import app.permission.checker.UnlockListener
import com.rentedex.app.bean.LocalUnlockInfo
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserDetail
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.pages.date.PostDateActivity
import com.rentedex.app.video.custom.activity.VideoMainActivity
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

class VipUserUnlockPolicy(private val userInfo: UserInfo) : AbsUserPermissionChecker() {
    
    override fun tryUnlockUser(activity: FragmentActivity, userDetail: UserDetail, unlockInfo: LocalUnlockInfo): Boolean {
        return true//VIP免费解锁
    }
    
    override fun startUnlockFromActivity(activity: FragmentActivity, navConversation: NavConversation) {
        routeConversation(activity, activity, activity.supportFragmentManager, navConversation)
    }
    
    override fun startUnlockFromFragment(fragment: Fragment, navConversation: NavConversation) {
        routeConversation(fragment.requireContext(), fragment, fragment.childFragmentManager, navConversation)
    }
    
    override fun canUnlockAlbum(fm: FragmentManager): Boolean = false
    
    override fun isUnlockEnabled(): Boolean = true
    
    override fun getUnlockCount(): Int = Int.MAX_VALUE
    
    override fun hasFreeUnlock(): Boolean = true
    
    override fun getFreeAlbumCount(): Int = 0
    
    override fun isVipUnlock(): Boolean = true
    
    /**
     * VIP level 3 or higher gets 9000 ms; lower levels get 6000 ms.
     */
    override fun getUnlockDurationMillis(): Long {
        return if (userInfo.getVipLevel() >= 3) {
            9 * 1000L
        } else {
            6 * 1000L
        }
    }
    
    override fun getUnlockLimit(): Int = 0
    
    /**
     * Example: level 4 gets 15, level 8 gets 20, and level 2 or level 9 gets 10.
     */
    override fun getMaxFreeCount(): Int {
        val limit = when (userInfo.getVipLevel()) {
            3, 4, 5, 6 -> 15
            7, 8 -> 20
            else -> 10
        }
        return limit
    }
    
    override fun isUnlockExpired(): Boolean = true
    
    override fun getRemainingFreeCount(): Int = 3
    
    override fun canShowUnlockTip(): Boolean = true
    
    /**
     * Opens PostDateActivity with no extras; the FragmentManager is not used.
     */
    override fun showUnlockDialogForAlbum(context: FragmentActivity, fm: FragmentManager) {
        context.startActivity(Intent(context, PostDateActivity::class.java))
    }
    
    override fun showUnlockTipForAlbum(context: FragmentActivity, fm: FragmentManager) {
        context.startActivity(Intent(context, VideoMainActivity::class.java));
    }
    
    override fun isAlbumUnlocked(fm: FragmentManager): Boolean = false
    
    /**
     * If ConversationUnlockCallback receives this checker, Int.MAX_VALUE minus today's records
     * stays far above 3, so that flow opens the chat directly.
     */
    override fun getUnlockPrice(): Int = Int.MAX_VALUE
    
    /**
     * Answers true immediately, with no gender check and no record lookup, unlike
     * NormalUserUnlockPolicy.
     */
    override fun startUnlockFromActivityWithCallback(activity: FragmentActivity, navConversation: NavConversation, listener: BooleanCallback) {
        listener.onResult(true)
    }
    
    override fun startUnlockFromFragmentWithCallback(fragment: Fragment, navConversation: NavConversation, listener: BooleanCallback) {
        listener.onResult(true)
    }
    
    private fun routeConversation(context: Context,
                                  owner: LifecycleOwner,
                                  fm: FragmentManager,
                                  navConversation: NavConversation
    ) {
        // Both branches open a private chat and differ only in the title argument: the gender's
        // string form when checkSameGenderTrue holds, otherwise the conversation title.
        if (checkSameGenderTrue(userInfo, navConversation.getGender())){
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE,navConversation.targetId, navConversation.gender.toString());
        } else {
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE,navConversation.targetId, navConversation.conversationTitle);
        }
    }
    
    override fun showUnlockDialog(context: Context,
                                  owner: LifecycleOwner,
                                  fm: FragmentManager,
                                  userDetail: UserDetail,
                                  listener: UnlockListener) {
        // Always reports the album as unlocked, whatever the userDetail says.
        listener.onUnlockInfoLoaded(LocalUnlockInfo(true))
    }
    
    /**
     * Each call returns a new, empty MutableLiveData that nothing else sets.
     */
    override fun observeUnlockState(userId: String): LiveData<Boolean> = MutableLiveData()
}
