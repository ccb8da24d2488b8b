/*
 * Declares a bare presenter and view pair whose view needs only the shared loading states.
 */
package app.search.moments

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class SearchResultContract {

    interface Presenter : BoundPresenterHolder<View>
    interface View : LoadingView
}
