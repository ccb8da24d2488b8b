/*
 * Sets out the contract between a "me" page view and its presenter. The presenter fetches user
 * info and ratings, uploads an avatar, sets an album price and recovers a photo. The view holds
 * abstract update methods and default methods that map other names onto them.
 */
package com.rentedex.app.pages.main

import android.net.Uri

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.hjq.toast.ToastUtils
import com.rentedex.app.bean.LoginUserInfo
import com.rentedex.app.bean.RatingItem

class MeContract {

    interface View : BaseView {

        fun updateUserView(info: LoginUserInfo)

        fun updateAvatarView(imgUrl: String?)

        fun updateAlbumLockView(price: Int)

        fun showRatingListDialog(list: ArrayList<RatingItem>)

        // The presenter's observers call the same views under these names.
        fun hideLoading() = disProgressDialog()

        fun showUserInfo(info: LoginUserInfo) = updateUserView(info)

        fun showRatings(ratings: ArrayList<RatingItem>) = showRatingListDialog(ratings)

        /**
         * showMessage and showNotice both show their text as a toast, in the same way.
         */
        fun showMessage(message: String?) = ToastUtils.show(message)

        fun showNotice(notice: String?) = ToastUtils.show(notice)
    }

    interface Presenter : BasePresenter<MeContract.View> {
        fun fetchUserInfo()

        fun updateAvatar(image: Uri?)
        fun updateAlbumPrice(price: Int)
        fun fetchUserRating()
        fun recoveryPhoto()
    }

}
