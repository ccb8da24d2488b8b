/*
 * Gives the given user a permissive set of answers. Most checks return true, limits return
 * Int.MAX_VALUE, and listeners are granted at once. Posting opens the post screens directly. Both
 * public tryConversation overloads turn an activity or a fragment into a context, a lifecycle
 * owner and a FragmentManager, then call the private overload. That overload blocks same-gender
 * chats through checkSameGender and otherwise opens a RongIM private conversation. userInfo is the
 * user whose gender is compared with the target's.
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

import com.rentedex.app.bean.LocalUnlockInfo
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserDetail
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.pages.date.PostDateActivity
import com.rentedex.app.pages.moments.PostMomentActivity
import com.rentedex.app.vip.AbsUserPermissionsChecker
import com.rentedex.app.vip.OnRequestConversationListener
import com.rentedex.app.vip.OnUnblockAlbumListener

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

class FemaleRealPermChecker(private val userInfo: UserInfo) : AbsUserPermissionsChecker() {
    /**
     * Each call returns a new LiveData with no value, and nothing here sets one, so observers are
     * not called.
     */
    override fun canLookUserProfile(userId: String): LiveData<Boolean> = MutableLiveData<Boolean>()

    override fun tryConversation(activity: FragmentActivity, navConversation: NavConversation) {
        tryConversation(
            activity,
            activity,
            activity.supportFragmentManager,
            navConversation
        )
    }

    /**
     * requireContext throws if the fragment is not attached, so call this only while it is
     * attached.
     */
    override fun tryConversation(fragment: Fragment, navConversation: NavConversation) {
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
        // checkSameGender has already shown the toast, so the method returns without opening the
        // chat.
        if (checkSameGender(userInfo, navConversation.gender)) {
            return
        }
        RongIM.getInstance().startConversation(
            context,
            Conversation.ConversationType.PRIVATE,
            navConversation.targetId,
            navConversation.conversationTitle
        )
    }

    override fun canComment(): Boolean {
        return true
    }

    override fun canComment(fm: FragmentManager): Boolean {
        return false
    }

    override fun canPostMoment(): Boolean {
        return true
    }

    override fun tryPostMoment(context: FragmentActivity, fm: FragmentManager) {
        context.startActivity(Intent(context, PostMomentActivity::class.java))
    }

    override fun canPostDate(): Boolean {
        return true
    }

    override fun canEvaluate(): Boolean {
        return true
    }

    override fun trySocialAccount(
        activity: FragmentActivity,
        userDetail: UserDetail,
        unlockInfo: LocalUnlockInfo
    ): Boolean {
        // Returns true without reading its arguments.
        return true
    }

    override fun tryPostDate(context: FragmentActivity, fm: FragmentManager) {
        context.startActivity(Intent(context, PostDateActivity::class.java))
    }

    override fun getBurnAfterReadTime(): Long {
        return 6000L
    }

    override fun getFreeLockedAlbumHintCount(): Int = 3

    override fun getFreeLockedAlbumCount(): Int = 0

    /**
     * Any count compared with Int.MAX_VALUE stays below it, so there is no practical cap.
     */
    override fun getFreeConversationMaxCount() = Int.MAX_VALUE

    override fun getBrowseProfileMaxCount() = Int.MAX_VALUE

    override fun getBrowseProfileHintCount() = 0

    override fun canShowVisitors() = true

    override fun checkConversation(
        activity: FragmentActivity,
        navConversation: NavConversation,
        listener: OnRequestConversationListener
    ) {
        // The listener runs synchronously, inside this call and on the caller's thread, before the
        // method returns.
        listener.onGrantConversation(true)
    }

    override fun checkConversation(
        fragment: Fragment,
        navConversation: NavConversation,
        listener: OnRequestConversationListener
    ) {
        // Same as the activity overload: the grant happens at once, with no gender check.
        listener.onGrantConversation(true)
    }

    override fun tryFreeUnblockAlbum(
        context: Context,
        owner: LifecycleOwner,
        fm: FragmentManager,
        userDetail: UserDetail,
        listener: OnUnblockAlbumListener
    ) {
        // Reports an unlocked result at once, without using the user detail or the
        // FragmentManager.
        listener.onUnblockAlbumResult(LocalUnlockInfo(true))
    }
}
