/*
 * Implements the VIP alert presenter with only what MyPresenterImpl provides.
 */
package com.rentedex.app.pages.vip

import com.rentedex.app.pages.mvp.MyPresenterImpl

class VipAlertPresenter: MyPresenterImpl<VipAlertContract.View>(),
        VipAlertContract.Presenter
