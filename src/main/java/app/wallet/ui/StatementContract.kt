/*
 * Declares the statement screen's view and presenter types, with nothing added to LoadingView and
 * BoundPresenterHolder.
 */
package app.wallet.ui

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class StatementContract {

    interface StatementView : LoadingView

    interface StatementPresenter : BoundPresenterHolder<StatementView>


}
