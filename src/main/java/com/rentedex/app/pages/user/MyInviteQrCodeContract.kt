/*
 * Declares a presenter that builds a QR code for a UserInfo and a view that shows it as a Bitmap.
 */
package com.rentedex.app.pages.user

import android.graphics.Bitmap

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.UserInfo

class MyInviteQrCodeContract {
    interface View : BaseView {
        fun showQrCodeView(bitmap: Bitmap)
    }

    interface Presenter : BasePresenter<View> {
        fun loadQrCode(user: UserInfo)
    }
}
