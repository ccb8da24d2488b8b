/*
 * Routes taps on the account settings list to the matching action, reading the tapped row's id
 * from the activity's itemAdapter. Rows for deleting the account, resetting or setting the
 * password, third-party sign-in and the blacklist each open a dialog or a screen. Any other id
 * does nothing.
 */
package app.user.passwd

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.pages.settings.ThirdPartySignSettingsActivity
import com.rentedex.app.pages.user.BlacklistActivity
import com.rentedex.app.pages.user.passwd.AccountSettingsActivity
import com.rentedex.app.pages.user.passwd.SetPasswordActivity

class AccountSettingsClickListener(private val activity: AccountSettingsActivity, view: RecyclerView) : BaseRecyclerAdapter.ClickableHolder(view) {

        override fun onItemClick(view: View?, position: Int) {
            // NO_POSITION means the tapped view is no longer bound to a row, so there is no item
            // to read.
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            val itemId = activity.itemAdapter.getItem(position).id
            val id = itemId
            when (id) {
                R.id.item_delete_account -> activity.showDeleteAccountDialog()
                R.id.item_reset_passwd -> Navigator.startResetPasswordByOldPassword(activity)
                R.id.item_3rd_sign -> Navigator.startActivity(activity, ThirdPartySignSettingsActivity::class.java)
                R.id.item_set_passwd -> {
                    val intent = Intent(activity, SetPasswordActivity::class.java)
                    // The screen is started for a result with request code 1005, so the activity's
                    // result handling must check that same code.
                    activity.startActivityForResult(intent, 1005)
                }
                R.id.item_blacklist -> Navigator.startActivity(activity, BlacklistActivity::class.java)
            }
        }
    }
