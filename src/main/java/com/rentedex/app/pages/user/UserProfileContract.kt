/*
 * Declares the view and presenter interfaces for a user's profile: loading details, following,
 * unlocking albums, evaluating with tags and checking browse rights, while the view shows details,
 * follow state and a VIP alert.
 */
package com.rentedex.app.pages.user

import androidx.lifecycle.LifecycleOwner

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.UserDetail

class UserProfileContract {
    interface View : BaseView {
        fun updateUserViews(detail: UserDetail)
        fun updateFollowView(follow: Boolean)
        fun showVipAlertDialog(title: String, content: String, action: String)
    }

    interface Presenter : BasePresenter<View> {
        fun fetchUserDetail(userId: String)
        fun follow(userId: String, follow: Boolean)
        fun unlockAlbum(userId: String)
        fun unlockAlbumLocal(targetId: String)
        fun record(targetId: String)
        /**
         * Takes a LifecycleOwner along with the target id.
         */
        fun checkBrowsePermission(targetId: String, owner: LifecycleOwner)
        fun evaluate(userId: String, tags: List<String>)
        /**
         * Answers at once with a Boolean, unlike the other presenter methods, which return
         * nothing.
         */
        fun checkContinueBrowse(): Boolean
        fun visitor(userId: String)
    }
}
