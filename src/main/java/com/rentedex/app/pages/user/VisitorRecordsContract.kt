/*
 * Pairs a view and a presenter on the base MVP types; neither adds any members.
 */
package com.rentedex.app.pages.user

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

class VisitorRecordsContract {
    interface View : BaseView {
    }

    interface Presenter : BasePresenter<View> {

    }
}
