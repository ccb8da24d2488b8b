/*
 * Declares the address-selection contract. The view adds error, empty and refresh hooks to
 * LoadingView, and the presenter binds to that view.
 */
package app.location.address

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class SelectAddressContract {

    interface View : LoadingView {

        fun showError()

        override fun showEmpty()

        fun refresh()

    }

    interface Presenter : BoundPresenterHolder<View>

}
