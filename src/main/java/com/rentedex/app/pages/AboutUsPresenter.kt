package com.rentedex.app.pages

import app.launch.AboutUsContract
import com.evvator.android.radui.mvp.BasePresenterImpl

/**
 * Presenter of the empty about-us contract; it only holds the bound view.
 */
class AboutUsPresenter : BasePresenterImpl<AboutUsContract.View>(), AboutUsContract.Presenter
