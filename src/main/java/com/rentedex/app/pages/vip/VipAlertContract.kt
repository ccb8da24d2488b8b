/*
 * Declares the VIP alert's loading view and its bound presenter; neither adds any methods.
 */
package com.rentedex.app.pages.vip

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class VipAlertContract {

    interface View: LoadingView

    interface Presenter: BoundPresenterHolder<View>
}
