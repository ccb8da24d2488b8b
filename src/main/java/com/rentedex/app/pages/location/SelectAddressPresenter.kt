package com.rentedex.app.pages.location

import com.rentedex.app.pages.mvp.MyPresenterImpl

/**
 * The contract has no presenter operations: locating and the address list are handled by the view.
 */
class SelectAddressPresenter : MyPresenterImpl<SelectAddressContract.View>(), SelectAddressContract.Presenter
