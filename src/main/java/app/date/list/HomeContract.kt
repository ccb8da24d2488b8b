/*
 * Pairs a view that can show loading with a presenter bound to that view.
 */
package app.date.list

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class HomeContract {
    interface View : LoadingView

    interface Presenter : BoundPresenterHolder<View>

}
