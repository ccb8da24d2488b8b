/*
 * Empty view and presenter contracts for the app guide screen, adding nothing beyond their base
 * interfaces.
 */
package app.launch

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class AppGuideContract {

    interface View: LoadingView {

    }

    interface Presenter: BoundPresenterHolder<View> {

    }
}
