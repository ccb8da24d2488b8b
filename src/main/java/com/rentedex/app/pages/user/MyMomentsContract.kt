/*
 * Declares an empty view and presenter pair built on LoadingView and BoundPresenterHolder.
 */
package com.rentedex.app.pages.user

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class MyMomentsContract {
    interface View : LoadingView {
    }

    interface Presenter : BoundPresenterHolder<View> {
    }
}
