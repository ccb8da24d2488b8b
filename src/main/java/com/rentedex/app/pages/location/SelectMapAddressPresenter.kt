package com.rentedex.app.pages.location

import app.location.address.SelectMapAddressContract
import com.evvator.android.radui.mvp.BasePresenterImpl

/**
 * The map screens talk to AMap directly; the presenter only binds the view.
 */
class SelectMapAddressPresenter : BasePresenterImpl<SelectMapAddressContract.View>(), SelectMapAddressContract.Presenter
