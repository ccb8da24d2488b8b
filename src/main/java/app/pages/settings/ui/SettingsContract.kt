/*
 * Pairs the settings presenter, which can log out, with a view that shows loading state and an
 * updated value.
 */
package app.pages.settings.ui

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class SettingsContract {

    interface Presenter : BoundPresenterHolder<SettingsView> {
        fun logout()
    }


    interface SettingsView : LoadingView {
        fun showValue(newValue: String?)
    }
}
