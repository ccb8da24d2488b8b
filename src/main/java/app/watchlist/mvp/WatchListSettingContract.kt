package app.watchlist.mvp

import app.ui.base.fragment.e_2
import app.ui.base.fragment.f_2

/**
 * View and presenter contract for the watch list settings screen.
 */
class WatchListSettingContract {

    interface View : f_2 {

        fun showSettingSaved()

        fun onError()
    }

    interface Presenter : e_2<View> {

        fun saveSettings()
    }
}
