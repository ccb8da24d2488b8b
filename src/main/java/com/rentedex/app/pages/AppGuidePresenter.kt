package com.rentedex.app.pages

import app.launch.AppGuideContract
import com.rentedex.app.pages.mvp.MyPresenterImpl

/**
 * The guide asks nothing of the server; the presenter only binds to the view's lifecycle.
 */
class AppGuidePresenter : MyPresenterImpl<AppGuideContract.View>(), AppGuideContract.Presenter
