/*
 * Shows a "verification in progress" screen. The title bar gets an icon-only back button and a
 * right button that opens the rules page through OpenIdentifyPageListener. An int extra under
 * TYPE_KEY decides whether the aid view is hidden or shown and wired to the agreement page. A
 * RealPersonPresenter is created for the MVP base, but this screen calls nothing on it.
 */
package com.rentedex.app.invite.activity.authentication

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import app.login.RealPersonContract
import com.rentedex.app.pages.login.RealPersonPresenter
import kotlinx.android.synthetic.main.activity_game_real_loding.*
import app.invite.authentication.ui.OpenAgreementPageListener
import app.invite.authentication.ui.OpenIdentifyPageListener

/**
 * 认证中页面
 */
class RealLodingActivity : MvpTitleBarActivity<RealPersonContract.View, RealPersonContract.Presenter>() {
    companion object {
        const val TYPE_KEY = "TYPE"
    }

    private var type = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle("认证中")
        // The text is cleared so that only the back icon set on the next line is visible.
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)
        titleBarHelper.rightBarButton.text = "认证规则"
        titleBarHelper.rightBarButton.setTextColor(Color.parseColor("#4E92F7"))
        titleBarHelper.rightBarButton.setOnClickListener(OpenIdentifyPageListener(this))

        // A missing extra reads as 0. So only an explicit 1 hides aid; 0, 2 or any other value
        // shows it and attaches the agreement listener.
        type = intent.getIntExtra(TYPE_KEY, 0)
        if (type == 1) {
            aid.visibility = View.GONE
        } else {
            aid.visibility = View.VISIBLE
            aid.setOnClickListener(OpenAgreementPageListener(this))
        }

    }

    override fun createPresenter(): RealPersonPresenter = RealPersonPresenter()

    override fun getLayout(): Int = R.layout.activity_game_real_loding
}
