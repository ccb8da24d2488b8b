/*
 * Declares the message screen's view and presenter contract types, which have no members of their
 * own.
 */
package app.date.list

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class MsgContract {
    interface View : LoadingView

    interface Presenter : BoundPresenterHolder<View>
}
