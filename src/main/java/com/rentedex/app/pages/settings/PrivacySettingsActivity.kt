package com.rentedex.app.pages.settings

import android.os.Bundle
import app.pages.settings.ui.PrivacyFirstSwitchListener
import app.pages.settings.ui.PrivacySecondSwitchListener
import app.pages.settings.ui.PrivacySettingsContract
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.kyleduo.switchbutton.SwitchButton
import com.rentedex.app.R

/**
 * Privacy settings: hide my distance (first switch) and hide my online status (second switch).
 * Each change is sent to the server; the observers set the switch back when it fails.
 */
class PrivacySettingsActivity :
    MvpTitleBarActivity<PrivacySettingsContract.PrivacySettingsContractView, PrivacySettingsContract.PrivacySettingsContractPresenter>(),
    PrivacySettingsContract.PrivacySettingsContractView {

    override fun createPresenter(): PrivacySettingsPresenter = PrivacySettingsPresenter()

    override fun getLayout(): Int = R.layout.activity_privacy_settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("隐私设置")
        findViewById<SwitchButton>(R.id.sbDistance).setOnCheckedChangeListener(PrivacyFirstSwitchListener(this))
        findViewById<SwitchButton>(R.id.sbOnline).setOnCheckedChangeListener(PrivacySecondSwitchListener(this))
    }

    // Set without firing the listeners, so a server answer does not send a new request.
    override fun setFirstSwitch(checked: Boolean) {
        findViewById<SwitchButton>(R.id.sbDistance).setCheckedNoEvent(checked)
    }

    override fun setSecondSwitch(checked: Boolean) {
        findViewById<SwitchButton>(R.id.sbOnline).setCheckedNoEvent(checked)
    }
}
