/*
 * Lets the user pick one of two gender tiles and save the choice through the presenter. The save
 * button is enabled only once a tile is picked. The presenter then reports back through two view
 * callbacks. onGenderSaved starts an OpenInstall lookup handled by InviteCodeHandler.
 * onUserInfoUpdated moves on to SetBasicInfoActivity and closes this screen.
 */
package com.rentedex.app.pages.user

import android.os.Bundle
import android.view.View
import com.evvator.android.radwidget.util.StatusBarUtil
import com.evvator.android.radwidget.statusbar.StatusBarHelper
import app.launch.Navigator
import app.user.profile.InviteCodeHandler
import app.user.profile.SetGenderContract
import com.fm.openinstall.OpenInstall
import com.evvator.android.radui.mvp.MvpActivity
import com.rentedex.app.R
import kotlinx.android.synthetic.main.activity_set_gender.*

class SetGenderActivity : MvpActivity<SetGenderContract.View, SetGenderContract.Presenter>(),
        SetGenderContract.View {
    override fun onUserInfoUpdated() {
        Navigator.startActivity(this,SetBasicInfoActivity::class.java)
        // Finishing removes this screen from the back stack, so Back from the next screen cannot
        // return to gender selection.
        finish()
    }

    override fun onGenderSaved() {
        OpenInstall.getInstall(InviteCodeHandler(this))
    }

    // The two tiles act as a mutually exclusive pair: choosing one clears the other.
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnNavBack -> finish()
            R.id.flFemale -> {
                flFemale.isSelected = true
                flMale.isSelected = false
                btnSelect.isEnabled = true
            }
            R.id.flMale -> {
                flFemale.isSelected = false
                flMale.isSelected = true
                btnSelect.isEnabled = true
            }
            R.id.btnSelect -> {
                // Female maps to 0 and male to 1. If neither tile is selected, the handler returns
                // without sending anything.
                val gender = when {
                    flFemale.isSelected -> 0
                    flMale.isSelected -> 1
                    else -> null
                } ?: return
                presenter.saveGender(gender)
            }
            else -> super.onClick(view)
        }
    }

    override fun createPresenter(): SetGenderPresenter = SetGenderPresenter()

    override fun getLayout(): Int = R.layout.activity_set_gender

    override fun onCreate(savedInstanceState: Bundle?) {
        // Status bar styling is applied before super.onCreate runs.
        StatusBarHelper.setLightMode(this, true)
        StatusBarUtil.setTranslucent(this, true)
        super.onCreate(savedInstanceState)
        btnNavBack.setOnClickListener(this)
    }
}
