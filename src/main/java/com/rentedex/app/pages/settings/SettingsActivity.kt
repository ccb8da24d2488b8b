/*
 * Builds the settings screen as a fixed, ordered list of SettingsItem rows in one adapter. Taps
 * are passed to SettingsItemClickListener along with the list view. The cache row is built from
 * the cache size read while the screen is created, and it is also kept in a field. showValue ends
 * the session through Navigator.logout. The private versionName reads the installed package's
 * version.
 */
package com.rentedex.app.pages.settings

import app.pages.settings.ui.SettingsItem
import app.pages.settings.ui.SettingsAdapter
import app.pages.settings.ui.SettingsContract
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import app.launch.Navigator
import app.common.util.CacheUtils
import kotlinx.android.synthetic.main.activity_settings.*
import app.pages.settings.ui.SettingsItemClickListener

class SettingsActivity : MvpTitleBarActivity<SettingsContract.SettingsView, SettingsContract.Presenter>(), SettingsContract.SettingsView {

    /**
     * Created when the activity is constructed, so onCreate can fill it before it is attached to
     * rcvItems.
     */
    val itemAdapter = SettingsAdapter()
    var isCacheCleared = false
    /**
     * The only row kept in a field, assigned in onCreate. Reading it earlier throws.
     */
    lateinit var cacheItem: SettingsItem

    override fun getLayout(): Int {
        return R.layout.activity_settings
    }

    override fun createPresenter(): SettingsPresenter {
        return SettingsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBarHelper.leftBarButton.setText("")
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)

        // The rows appear in the order they are added. Each row's view id is what the click
        // listener gets.
        itemAdapter.add(SettingsItem(R.id.item_account_settings, "账号与安全"))
        itemAdapter.add(SettingsItem(R.id.item_privacy_settings, "隐私设置", ""))
        itemAdapter.add(SettingsItem(R.id.item_user_service, "客户服务"))
        rcvItems.isNestedScrollingEnabled = false
        // The cache size is read on the main thread during onCreate.
        val cacheSize = CacheUtils.getCacheSize(this )
        cacheItem = SettingsItem(R.id.item_clear_cache, "清除缓存", cacheSize, false)
        itemAdapter.add(cacheItem)
        itemAdapter.add(SettingsItem(R.id.item_user_protocol, "用户协议"))
        itemAdapter.add(SettingsItem(R.id.item_invite_protocol, "邀约协议"))
        itemAdapter.add(SettingsItem(R.id.item_manito_protocol, "大神协议"))
        itemAdapter.add(SettingsItem(R.id.item_privacy_policy, "隐私政策"))
        itemAdapter.add(SettingsItem(R.id.item_icp_protocol, "增值服务协议"))
        itemAdapter.add(SettingsItem(R.id.item_about_us, "关于我们"))
        // The row with an empty title, given the extra arguments true and 1, is added last.
        itemAdapter.add(SettingsItem(R.id.item_quite, "", "", true, 1))

        // The listener is set before the adapter is attached to the list.
        itemAdapter.onItemClickListener = SettingsItemClickListener(this, rcvItems)
        rcvItems.adapter = itemAdapter

    }

    override fun onClick(v: View?) {
        super.onClick(v)
    }

    /**
     * The userId argument is ignored, and the call always logs out.
     */
    override fun showValue(userId: String?) {
        Navigator.logout()
    }

    private val versionName: String
        get() {
            val manager = packageManager
            // A missing package is logged, and the getter then returns an empty string.
            try {
                val info = manager.getPackageInfo(packageName, 0)
                return info.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            return ""
        }

}
