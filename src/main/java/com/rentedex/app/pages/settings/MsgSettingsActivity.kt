/*
 * Shows a single switch for new-message reminders: its starting state is read from IMManager, and
 * every toggle the user makes afterwards is written back to it.
 */
package com.rentedex.app.pages.settings

import android.os.Bundle

import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.kyleduo.switchbutton.SwitchButton
import com.rentedex.app.R
import com.rentedex.app.im.IMManager

class MsgSettingsActivity : MvpTitleBarActivity<MsgSettingsContract.View, MsgSettingsContract.Presenter>(),
        MsgSettingsContract.View {

    /**
     * Returns the concrete MsgSettingsPresenter type instead of the contract interface.
     */
    override fun createPresenter(): MsgSettingsPresenter = MsgSettingsPresenter()

    override fun getLayout(): Int = R.layout.activity_msg_settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the back button's text and gives it only an icon on the left.
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)

        val sbNewMsg = findViewById<SwitchButton>(R.id.sbNewMsg)
        // Shows the stored switch before the listener is set, so this does not store it again.
        sbNewMsg.isChecked = IMManager.get().getRemindStatus()
        // Only the new checked state is used; buttonView is ignored.
        sbNewMsg.setOnCheckedChangeListener { buttonView, isChecked ->
            IMManager.get().setRemindStatus(isChecked)
        }
    }
}
