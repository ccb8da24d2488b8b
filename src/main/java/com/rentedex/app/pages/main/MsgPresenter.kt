package com.rentedex.app.pages.main

import app.date.list.MsgContract
import com.rentedex.app.pages.mvp.MyPresenterImpl

/**
 * The message tab's list is built by its fragment, so its presenter adds nothing to the base.
 */
class MsgPresenter : MyPresenterImpl<MsgContract.View>(), MsgContract.Presenter
