/*
 * Lets the current user switch isShowGuard on or off and undoes the switch when the presenter
 * reports a failure. initViews sets the switch from the cached user info, then attaches
 * WatchListSettingCheckedListener. showSettingSaved and onError are the presenter's two callbacks.
 */
package com.rentedex.app.watchlist.activity

import android.os.Bundle
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.kyleduo.switchbutton.SwitchButton
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.watchlist.mvp.WatchListSettingPresenter
import app.watchlist.mvp.WatchListSettingContract
import app.util.ToastUtil2
import app.watchlist.listener.WatchListSettingCheckedListener

class WatchListSettingActivity :
    MvpTitleBarActivity<WatchListSettingContract.View, WatchListSettingContract.Presenter>(),
    WatchListSettingContract.View {
    private fun initViews() {
        UserInfoManager.get().getUserInfo()?.let {
            // With no cached user info the switch keeps its layout default.
            findViewById<SwitchButton>(R.id.sbDistance).isChecked = it.isShowGuard;
        };
        // Attached after the initial isChecked, so setting the starting state does not reach the
        // listener.
        findViewById<SwitchButton>(R.id.sbDistance).setOnCheckedChangeListener(
            WatchListSettingCheckedListener(
                this
            )
        )
    }

    override fun showSettingSaved() {
        ToastUtil2.show("切换成功")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "设置"
        // The left button loses its text and shows the back icon on its left side, with no
        // drawable on the other sides.
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(
            R.mipmap.login_icon_back,
            0,
            0,
            0
        )
        initViews()
    }

    //切换失败时恢复开关状态
    override fun onError() {
        val sb = findViewById<SwitchButton>(R.id.sbDistance)
        // setCheckedNoEvent flips the switch back without firing the checked listener again.
        sb.setCheckedNoEvent(!sb.isChecked)
    }


    override fun createPresenter(): WatchListSettingPresenter = WatchListSettingPresenter()

    override fun getLayout() = R.layout.activity_watchlist_settings

}
