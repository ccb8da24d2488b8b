/*
 * An empty MVP pairing: the presenter is typed to its view, nothing more.
 */
package com.rentedex.app.pages

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

class AppGuideContract {

    interface Presenter : BasePresenter<View>

    interface View : BaseView

}
