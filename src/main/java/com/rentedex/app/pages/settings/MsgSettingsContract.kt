/*
 * Declares an empty view and presenter pair built on LoadingView and BoundPresenterHolder.
 */
package com.rentedex.app.pages.settings

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class MsgSettingsContract {
    interface View : LoadingView {
    }

    interface Presenter : BoundPresenterHolder<View> {
    }
}
