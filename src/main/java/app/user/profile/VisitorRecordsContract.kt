/*
 * Declares empty view and presenter roles for visitor records, adding nothing beyond loading and
 * view binding.
 */
package app.user.profile

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

interface VisitorRecordsContract {

    interface View : LoadingView
    interface Presenter : BoundPresenterHolder<View>
}
