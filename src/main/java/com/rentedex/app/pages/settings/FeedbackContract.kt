/*
 * Declares a presenter that submits feedback of a given type with text and a list of image Uris,
 * while the view adds no methods.
 */
package com.rentedex.app.pages.settings

import android.net.Uri

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

class FeedbackContract {
    interface View : BaseView {
    }

    interface Presenter : BasePresenter<View> {
        fun submitFeedback(type: Int, imageUris: List<Uri>, content: String)
    }
}
