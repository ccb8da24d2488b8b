/*
 * Declares empty view and presenter interfaces for editing post images, bound only by the base MVP
 * types.
 */
package com.rentedex.app.pages.image

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

class EditPostImageContract {
    interface View : BaseView {

    }

    interface Presenter : BasePresenter<View> {

    }
}
