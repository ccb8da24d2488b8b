/*
 * Defines the settings MVP pair: the presenter saves settings, and the view is told about success
 * or an error.
 */
package app.watchlist.mvp

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class WatchListSettingContract {

    interface View : LoadingView {

        fun showSettingSaved()

        fun onError()
    }

    interface Presenter : BoundPresenterHolder<View> {

        fun saveSettings()
    }
}
