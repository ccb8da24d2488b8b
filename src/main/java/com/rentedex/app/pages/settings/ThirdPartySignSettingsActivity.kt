/*
 * Shows which QQ and WeChat accounts the cached user has bound, and lets the user start binding by
 * tapping either row, with the click handling done by separate listener objects. The UMeng share
 * SDK is configured on creation and receives this activity's result, save and destroy callbacks.
 * Results come back through showAccount and showUnbindResult. Both edit the shared cached user in
 * place and then redraw both rows.
 */
package com.rentedex.app.pages.settings

import app.pages.settings.ui.ThirdPartySignContract
import android.content.Intent
import android.os.Bundle
import app.util.ToastUtil2
import com.evernote.android.state.State
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.MyUserInfo
import com.rentedex.app.bean.UserInfoManager
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import kotlinx.android.synthetic.main.activity_third_party_sign_settings.*
import app.pages.settings.ui.QqBindClickListener
import app.pages.settings.ui.ThirdPartyAuthListener
import app.pages.settings.ui.WeixinBindClickListener

/**
 * 第三方账号绑定设置界面
 */
class ThirdPartySignSettingsActivity : MvpTitleBarActivity<ThirdPartySignContract.ThirdPartySignView, ThirdPartySignContract.ThirdPartySignPresenter>(), ThirdPartySignContract.ThirdPartySignView {

    override fun createPresenter(): ThirdPartySignSettingsPresenter {
        return ThirdPartySignSettingsPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_third_party_sign_settings
    }

    @State
    var unbindType: Int = 0

    var helper = ThirdPartyAuthListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val config = UMShareConfig()
        // This is set before the views and listeners exist, so any auth started from a row already
        // uses this setting.
        config.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(this).setShareConfig(config)

        initViews()
    }

    private fun initViews() {
        setTitle("第三方账号绑定")
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_title_nav_back, 0, 0, 0)

        // When no user is cached, both rows keep their layout defaults.
        UserInfoManager.get().userInfo?.let { user -> updateUser3rdViews(user) }

        llQq.setOnClickListener(QqBindClickListener(this))
        llWx.setOnClickListener(WeixinBindClickListener(this))
    }

    private fun updateUser3rdViews(user: MyUserInfo) {
        // An id of "0" marks an unbound account. Any other value, including the "1" written by
        // showAccount, shows the stored nickname.
        tvWxOauth.text = if (user.openId.equals("0")) "未绑定" else user.wxName
        tvQqOauth.text = if (user.openIdQq.equals("0")) "未绑定" else user.qqName
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the SDK can complete auth flows it launched from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        UMShareAPI.get(this).release()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        UMShareAPI.get(this).onSaveInstanceState(outState)
    }

    override fun showAccount(type: Int, name: String, openId: String) {
        // Returns without a toast when no user is cached. For a type other than 4 or 5, nothing
        // changes, but the rows still redraw and the success toast still shows.
        val userInfo = UserInfoManager.get().userInfo ?: return
        when (type) {
            // 5: QQ
            5 -> {
                // Only a bound marker is stored here, not the openId argument.
                userInfo.openIdQq = "1"
                userInfo.qqName = name
            }
            // 4: 微信
            4 -> {
                userInfo.openId = "1"
                userInfo.wxName = name
            }
        }
        updateUser3rdViews(userInfo)
        ToastUtil2.show("绑定成功")
    }

    override fun showUnbindResult(type: Int) {
        val userInfo = UserInfoManager.get().userInfo ?: return
        when (type) {
            // 5: QQ
            5 -> {
                // Resetting to "0" makes updateUser3rdViews show the unbound label again.
                userInfo.openIdQq = "0"
                userInfo.qqName = null
            }
            // 4: 微信
            4 -> {
                userInfo.openId = "0"
                userInfo.wxName = null
            }
        }
        updateUser3rdViews(userInfo)
        ToastUtil2.show("解绑成功")
    }
}
