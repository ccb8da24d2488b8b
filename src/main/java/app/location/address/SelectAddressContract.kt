package app.location.address

import app.ui.base.fragment.e_2
import app.ui.base.fragment.f_2

/**
 * Pairs a View with a Presenter typed by it through e_2.
 */
class SelectAddressContract {

    interface View : f_2 {

        fun showError()

        fun showEmpty()

        fun refresh()

    }

    interface Presenter : e_2<View>

}
