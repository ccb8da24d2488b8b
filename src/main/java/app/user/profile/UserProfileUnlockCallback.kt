/*
 * Applies loaded unlock information to the profile's photo album fragment. It stores the info on
 * the activity, refills the album adapter and wires the unlock button when photos are withheld. It
 * then sets the visibility of the blank view and the photo list, and finally hands the unlock flag
 * to the activity's extras view. Photos are shown when the album is unlocked, free, or the
 * viewer's gender matches the profile owner's.
 */
package app.user.profile

import android.util.Log
import android.view.View
import com.rentedex.app.R
import com.rentedex.app.bean.LocalUnlockInfo
import com.rentedex.app.bean.UserDetail
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.user.UserProfileActivity
import app.permission.checker.UnlockListener

class UserProfileUnlockCallback(
    private val activity: UserProfileActivity,
    private val detail: UserDetail
) : UnlockListener {

    override fun onUnlockInfoLoaded(unlockInfo: LocalUnlockInfo) {
        Log.d("UserProfileActivity", "是否解锁：$unlockInfo")
        activity.unlockInfo = unlockInfo
        val framentPhotoAblum = UserProfileActivity.getFramentPhotoAblum(activity)
        // Clearing first keeps a repeated callback from appending the same photos twice.
        framentPhotoAblum?.adapter?.clear()
        // Here only an albumPrice of exactly 0 counts as free.
        if (unlockInfo.isUnlock || detail.user.albumPrice == 0) {
            detail.photo?.let {
                UserProfileActivity.getFramentPhotoAblum(activity)?.adapter?.addAll(it)
            }
        } else {
            // Same gender sees the photos; otherwise (or when nothing could be shown) offer the unlock button
            UserInfoManager.get().userInfo?.let {
                if (it.gender == detail.user.gender) {
                    detail.photo?.let { photo ->
                        UserProfileActivity.getFramentPhotoAblum(activity)?.adapter?.addAll(photo)
                    }
                } else {
                    UserProfileActivity.getFramentPhotoAblum(activity)?.selectButton?.setOnClickListener(activity)
                    UserProfileActivity.getFramentPhotoAblum(activity)?.selectButton?.text =
                        activity.resources.getString(R.string.profile_unlock_album, detail.user.albumPrice)
                }
            } ?: run {
                UserProfileActivity.getFramentPhotoAblum(activity)?.selectButton?.setOnClickListener(activity)
                UserProfileActivity.getFramentPhotoAblum(activity)?.selectButton?.text =
                    activity.resources.getString(R.string.profile_unlock_album, detail.user.albumPrice)
            }
        }
        UserProfileActivity.getFramentPhotoAblum(activity)?.adapter?.notifyDataSetChanged()
        // The blank view is hidden when any one of these holds: unlocked, blocked, a price of zero
        // or less, or matching gender. An unknown current user counts as no match.
        if (unlockInfo.isUnlock || detail.isBlocked || detail.user.albumPrice <= 0 || UserInfoManager.get().userInfo.let { it != null && it.gender == detail.user.gender }) {
            UserProfileActivity.getFramentPhotoAblum(activity)?.blankView?.visibility = View.GONE
        } else {
            UserProfileActivity.getFramentPhotoAblum(activity)?.blankView?.visibility = View.VISIBLE
        }
        // Example: a blocked profile with 3 photos and matching gender keeps the list visible. The
        // same case with a different gender, or a profile with no photos at all, hides it.
        if (detail.photo == null || detail.photo!!.isEmpty() || activity.detail?.isBlocked == true) {
            if (UserInfoManager.get().userInfo.let { it != null && it.gender == detail.user.gender }) {
                val empty =
                    detail.photo == null || detail.photo!!.isEmpty()
                UserProfileActivity.getFramentPhotoAblum(activity)?.photoList!!.visibility =
                    if (empty) View.GONE else View.VISIBLE
            } else {
                UserProfileActivity.getFramentPhotoAblum(activity)?.photoList!!.visibility =
                    View.GONE
            }
        } else {
            UserProfileActivity.getFramentPhotoAblum(activity)?.photoList!!.visibility =
                View.VISIBLE
        }
        // Only isUnlock is passed, not the outcome of the gender or price checks.
        UserProfileActivity.callUpdateExtrasView(activity, detail, unlockInfo.isUnlock)
    }

    override fun onUnlockStatusChanged(count: Int) {
        // Only shows a toast with count, and no views are changed.
        com.hjq.toast.ToastUtils.show("还能免费查看加密相册：${count}次")
    }
}
