/*
 * Declares this page's MVP presenter and view, adding nothing to the base interfaces.
 */
package com.rentedex.app.pages

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

class AboutUsContract {

    interface Presenter : BasePresenter<View>

    interface View : BaseView

}
