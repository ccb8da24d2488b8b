/*
 * Opens the wallet from the confirm order screen. It passes an "index" extra of 1 to
 * MyWalletActivity.
 */
package app.invite.offer.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.offerdetails.ConfirmOrderActivity
import com.rentedex.app.pages.wallet.MyWalletActivity

class OpenWalletClickListener(private val activity: ConfirmOrderActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent(activity, MyWalletActivity::class.java)
        // The receiving activity reads this value under the "index" key.
        intent.putExtra("index", 1)
        activity.startActivity(intent)
    }
}
