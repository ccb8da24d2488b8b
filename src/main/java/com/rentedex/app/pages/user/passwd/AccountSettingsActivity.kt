/*
 * Shows the account settings list and runs the account deletion flow. Each time the screen comes
 * forward, onResume rebuilds the item list from the current user info. Item clicks go to
 * AccountSettingsClickListener. The delete confirmation dialog answers through the agreement
 * listener methods, and agreeing calls the presenter. onAccountDeleted logs out of IM and the user
 * session, then closes the screen.
 */
package com.rentedex.app.pages.user.passwd

import android.content.Intent
import android.os.Bundle
import com.rentedex.app.dialog.DeleteAccountDialog
import app.launch.Navigator
import com.rentedex.app.pages.settings.ItemAdapter
import com.rentedex.app.pages.settings.SettingsItem
import app.user.passwd.AccountSettingsClickListener
import app.user.passwd.AccountSettingsContract
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.im.IMManager
import kotlinx.android.synthetic.main.activity_account_settings.*

class AccountSettingsActivity : MvpTitleBarActivity<AccountSettingsContract.View, AccountSettingsContract.Presenter>(),
        AccountSettingsContract.View, DeleteAccountDialog.OnDeleteAccountAgreementListener {

    // Created in onCreate. onResume and onActivityResult refill it, so they rely on onCreate
    // having run first.
    lateinit var itemAdapter: ItemAdapter
    // Keeps the last dialog shown so a repeated request can dismiss it before a new one appears.
    // It stays null until the first request.
    private var deleteDialog: DeleteAccountDialog? = null

    override fun getLayout(): Int {
        return R.layout.activity_account_settings
    }

    override fun createPresenter(): AccountSettingsPresenter {
        return AccountSettingsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "账号与安全"

        // Swaps the back button's text for the back-arrow icon on its left side.
        titleBarHelper.leftBarButton.also {
            it.text = ""
            it.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_title_nav_back, 0, 0, 0)
        }

        itemAdapter = ItemAdapter().apply {
            // The listener gets this activity and the list view, so clicked items can call back
            // into it, such as showDeleteAccountDialog.
            setOnItemClickListener(AccountSettingsClickListener(this@AccountSettingsActivity, rcvItems))
        }
        rcvItems.adapter = itemAdapter
    }

    override fun onResume() {
        super.onResume()

        // Cleared first so repeated resumes don't stack duplicate items.
        itemAdapter.clear()
        // The set-password item appears only when user info is loaded and reports no password.
        // With null user info it is left out, and the other four items still show.
        UserInfoManager.get().userInfo?.apply {
            if (!isPasswdSet) {
                itemAdapter.addItem(SettingsItem(R.id.item_set_passwd, "设置密码"))
            }
        }
        itemAdapter.addItem(SettingsItem(R.id.item_reset_passwd, "修改密码"))
        itemAdapter.addItem(SettingsItem(R.id.item_blacklist, "黑名单"))
        itemAdapter.addItem(SettingsItem(R.id.item_3rd_sign, "第三方账号绑定"))
        itemAdapter.addItem(SettingsItem(R.id.item_delete_account, "注销账号"))
        itemAdapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 1005 with RESULT_OK, the list becomes only the change-password item.
        // Any other code or result leaves it unchanged.
        if (requestCode == 1005) {
            if (resultCode == RESULT_OK) {
                itemAdapter.clear()
                itemAdapter.addItem(SettingsItem(R.id.item_reset_passwd, "修改密码"))
                itemAdapter.notifyDataSetChanged()
            }
        }
    }

    fun showDeleteAccountDialog() {
        deleteDialog?.dismissAllowingStateLoss()

        deleteDialog = DeleteAccountDialog()
        deleteDialog?.show(supportFragmentManager, "delete_account")
    }

    override fun onAccountDeleted() {
        //注销账号，退出登录
        IMManager.get().logout()
        // Both logouts run before finish and the login navigation, so the session is cleared
        // first.
        UserInfoManager.logout()
        finish()
        Navigator.startLoginIfNeeded(this)
    }

    override fun onDeleteAccountAgree(dialog: DeleteAccountDialog) {
        // The dialog is dismissed for either answer, and only agreement goes on to the server
        // request.
        dialog?.dismissAllowingStateLoss()
        presenter.deleteAccount()
    }

    override fun onDeleteAccountDisagree(dialog: DeleteAccountDialog) {
        dialog?.dismissAllowingStateLoss()
    }

}
