package com.rentedex.app.pages.user

import app.user.profile.VisitorRecordsContract
import com.rentedex.app.pages.mvp.MyPresenterImpl

/**
 * The visitor screen only hosts a fragment that loads its own records, so its presenter adds
 * nothing to the base.
 */
class VisitorRecordsPresenter : MyPresenterImpl<VisitorRecordsContract.View>(), VisitorRecordsContract.Presenter
