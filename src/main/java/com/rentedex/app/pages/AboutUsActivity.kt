/*
 * Shows the About Us screen: a title bar with only a back icon, the app version, and three
 * tappable rows whose click handling is delegated to listener objects given this activity. Choices
 * made in an Afficial_AccountsDialog come back through onActionClick. Action 4 opens a
 * SendGiftAlertDialog with WeChat instructions, and its answer returns through onGiftConfirm,
 * which copies the account name and opens WeChat only when the user confirms.
 */
package com.rentedex.app.pages


import app.launch.AboutUsCallPhoneListener
import app.launch.AboutUsOfficialAccountListener
import app.launch.AboutUsSdkListener
import app.launch.AboutUsContract
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import app.dialog.Afficial_AccountsDialog
import app.dialog.BaseDialog
import app.dialog.SendGiftAlertDialog
import app.common.util.IntentUtils

class AboutUsActivity : MvpTitleBarActivity<AboutUsContract.View, AboutUsContract.Presenter>(),
        AboutUsContract.View, Afficial_AccountsDialog.OnActionClickListener, SendGiftAlertDialog.OnSendGiftConfirmListener {

    companion object {
        const val sdkUrl = "https://app.companyhost.example/static/SDK.html"
    }

    override fun getLayout(): Int = R.layout.activity_about_us

    override fun createPresenter(): AboutUsPresenter = AboutUsPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The text is cleared so the left button shows only the back icon set on the next line.
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)
        findViewById<TextView>(R.id.tvPxVersion).text = "示例 " + getVersionName()
        findViewById<RelativeLayout>(R.id.go_weibo).setOnClickListener(AboutUsOfficialAccountListener(this))
        findViewById<TextView>(R.id.call_phone).setOnClickListener(AboutUsCallPhoneListener(this))
        findViewById<RelativeLayout>(R.id.go_Sdk).setOnClickListener(AboutUsSdkListener(this))

    }

    /**
     * Reads versionName of this app's own package. If the lookup throws NameNotFoundException, the
     * stack trace is printed and an empty string is returned, so the version label then shows only
     * its prefix.
     */
    private fun getVersionName(): String {
        val packageManager: PackageManager = this.packageManager
        var versionName = ""
        try {
            val packageInfo: PackageInfo = packageManager.getPackageInfo(this.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }

    override fun onActionClick(dialog: Afficial_AccountsDialog, action: Int) {
        // The dialog is dismissed before any action runs, and action values other than 4 and 5 do
        // nothing beyond that.
        dialog.dismissAllowingStateLoss()
        when (action) {
            // official account: show how to find it in WeChat
            4 -> {
                val text: String = "公众号复制成功,点击微信右上角+号,“添加朋友”,“公众号”，粘贴并搜索，即可关注"
                val queDing: BaseDialog =
                    SendGiftAlertDialog.newInstance(text)
                queDing.show(supportFragmentManager, "queDing")
            }
            // Weibo profile
            5 -> IntentUtils.openWeiboProfile(
                    this, "1000000000")
        }
    }

    override fun onGiftConfirm(dialog: SendGiftAlertDialog, confirm: Boolean) {
        dialog.dismissAllowingStateLoss()
        // Declining only dismisses the dialog, and nothing is copied.
        if (confirm)
            IntentUtils.copyAndOpenWeChat(this, "示例APP")
    }

}
