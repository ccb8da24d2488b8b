/*
 * Runs the VIP alert screen as an MVP activity: it creates a VipAlertPresenter, supplies the alert
 * layout and makes the status bar translucent before the base onCreate runs.
 */
package com.rentedex.app.pages.vip

import android.os.Bundle
import com.evvator.android.radwidget.util.StatusBarUtil
import com.evvator.android.radui.mvp.MvpActivity
import com.rentedex.app.R

class VipAlertActivity: MvpActivity<VipAlertContract.View, VipAlertContract.Presenter>(),
        VipAlertContract.View {

    override fun createPresenter(): VipAlertPresenter {
        return VipAlertPresenter()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtil.setTranslucent(this, true)
        super.onCreate(savedInstanceState)
    }


    override fun getLayout() = R.layout.activity_vip_alert
}
