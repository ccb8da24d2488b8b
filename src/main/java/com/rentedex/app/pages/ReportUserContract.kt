/*
 * Declares the MVP pair for reporting a user; the presenter takes the target id, a reason code,
 * images and a description.
 */
package com.rentedex.app.pages

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.pages.image.PostImage

class ReportUserContract {

    interface Presenter : BasePresenter<View> {
        fun report(userId: String, reason: Int, images: List<PostImage>, desc: String)
    }

    interface View : BaseView
}
