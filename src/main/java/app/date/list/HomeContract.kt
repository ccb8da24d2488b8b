package app.date.list

import app.ui.base.fragment.e_2
import app.ui.base.fragment.f_2

/**
 * Groups the View and the Presenter bound to it.
 */
class HomeContract {
    interface View : f_2

    interface Presenter : e_2<View>

}
