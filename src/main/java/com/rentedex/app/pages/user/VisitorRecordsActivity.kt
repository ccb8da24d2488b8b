/*
 * Hosts the visitor records screen and keeps one of two visitor fragments in the container.
 * Creation closes the screen for logged-out users and picks a fragment from the unlock checker.
 * Each resume checks canBrowseVisitors against the current fragment and swaps it when they
 * disagree.
 */
package com.rentedex.app.pages.user

import android.os.Bundle
import android.util.Log
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import app.user.profile.VisitorRecordsContract
import com.rentedex.app.bean.UserInfoManager

class VisitorRecordsActivity : MvpTitleBarActivity<VisitorRecordsContract.View, VisitorRecordsContract.Presenter>(), VisitorRecordsContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blank text plus a left drawable makes the back button icon-only.
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)
        if (UserInfoManager.get().isLogin().not()) {
            finish()
            return
        }
        // On recreation the fragment manager restores the previous fragment, so replacing only on
        // a fresh start avoids adding a second one.
        if (savedInstanceState == null) {
            // A null checker gives false here and leads to VisitorsFragment.
            if (UserInfoManager.get().getChecker()?.isUnlockExpired() == true) {
                supportFragmentManager.beginTransaction().replace(R.id.container, VipVisitorsFragment.newInstance()).commit()
            } else {
                supportFragmentManager.beginTransaction().replace(R.id.container, VisitorsFragment.newInstance()).commit()
            }
        }
    }

    /**
     * True for gender 0 with isReal 1 or gender 1 with isVip 1; e.g. gender 1 with isVip 0 gives
     * false, and missing user info gives false.
     */
    private fun canBrowseVisitors(): Boolean {
        return UserInfoManager.get().getUserInfo()?.let {
            return (it.isReal == 1 && it.gender == 0) || (it.isVip == 1 && it.gender == 1)
        } ?: false
    }

    override fun onResume() {
        super.onResume()

        val sub = supportFragmentManager.findFragmentById(R.id.container)

        val vip = UserInfoManager.get().getUserInfo()?.isVip
        // Missing user info or a null isVip closes the screen before any swap.
        vip ?: run {
            finish()
            return@onResume
        }

        if (sub == null) {
            Log.e("VisitorRecordsActivity", "fragment is null")
        } else if (sub is VisitorsFragment) {
            if (canBrowseVisitors()) {
                supportFragmentManager.beginTransaction().replace(R.id.container, VipVisitorsFragment.newInstance()).commit()
            }
        } else if (sub is VipVisitorsFragment) {
            if (canBrowseVisitors().not()) {
                supportFragmentManager.beginTransaction().replace(R.id.container, VisitorsFragment.newInstance()).commit()
            }
        }

    }

    override fun createPresenter(): VisitorRecordsPresenter = VisitorRecordsPresenter()

    override fun getLayout(): Int = R.layout.activity_visitor_records

}
