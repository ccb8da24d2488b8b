/*
 * Declares the real-person verification contract: the presenter uploads an image, gets a token
 * from its file URL, starts verification and records the result, and the view shows progress
 * stages and the image.
 */
package com.rentedex.app.pages.login

import android.net.Uri

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

class RealPersonContract {
    interface View : BaseView {
        fun updateProgressViews(stage: Int)
        fun updateImageView(url: String)
    }

    interface Presenter : BasePresenter<View> {
        fun uploadImage(imageUri: Uri?)
        fun fetchVerifyToken(fileUrl: String?)
        fun setRealVerified(verified: Boolean, successToast: String)
        fun startVerifyPerson(token: String)
    }
}
