/*
 * Pairs a privacy settings view that sets the checked state of two switches with a presenter that
 * updates each switch from one enable flag.
 */
package app.pages.settings.ui

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class PrivacySettingsContract {
    interface PrivacySettingsContractView : LoadingView {
        fun  setFirstSwitch(checked: Boolean)
        fun setSecondSwitch(checked: Boolean)
    }

    interface PrivacySettingsContractPresenter :BoundPresenterHolder<PrivacySettingsContractView>{
        fun  updateFirstSwitch(enable: Boolean)
        fun updateSecondSwitch(enable: Boolean)
    }
}
