/*
 * Pairs the home page's view with a presenter that fetches message-count info.
 */
package com.rentedex.app.pages.main

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

class HomeContract {

    interface Presenter : BasePresenter<View> {
        fun fetchMsgCountInfo()
    }

    interface View : BaseView
}
