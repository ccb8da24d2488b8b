/*
 * Pairs a view and a presenter interface that add nothing to BaseView and BasePresenter.
 */
package com.rentedex.app.pages.main

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

class MsgContract {

    interface Presenter: BasePresenter<View> {

    }

    interface View: BaseView {

    }
}
