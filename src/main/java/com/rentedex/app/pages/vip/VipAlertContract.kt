package com.rentedex.app.pages.vip

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

/**
 * Empty contract: the alert screen declares no view or presenter calls.
 */
class VipAlertContract {

    interface View: BaseView

    interface Presenter: BasePresenter<View>
}
