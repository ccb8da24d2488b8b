/*
 * Declares an empty MVP presenter and view pair, adding nothing to the base interfaces.
 */
package com.rentedex.app.pages.chat

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

class TempConversationContract {
    interface Presenter: BasePresenter<View>

    interface View: BaseView
}
