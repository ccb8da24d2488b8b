/*
 * Pairs a Presenter bound to this contract's View with a View that extends LoadingView.
 */
package app.location.address

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class SelectMapAddressContract {
    interface Presenter : BoundPresenterHolder<View>

    interface View : LoadingView
}
