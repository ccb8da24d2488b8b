/*
 * Declares the main page's MVP pair; the presenter also exposes fetchUnlockedUsers.
 */
package com.rentedex.app.pages

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

class MainContract {

    interface Presenter : BasePresenter<View> {

        fun fetchUnlockedUsers()

    }

    interface View : BaseView
}
