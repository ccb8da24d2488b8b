/*
 * Declares a view and presenter pair with no methods beyond BaseView and BasePresenter.
 */
package com.rentedex.app.pages.settings

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

class SettingsContract {
    interface View : BaseView {
    }

    interface Presenter : BasePresenter<View> {
    }
}
