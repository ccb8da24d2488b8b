/*
 * Opens MyWalletActivity from InviteTravelingPubActivity and passes an "index" extra of 1 for the
 * wallet screen to read.
 */
package app.invite.publish.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.publish.InviteTravelingPubActivity
import com.rentedex.app.pages.wallet.MyWalletActivity

class InviteWalletClickListener(val activity: InviteTravelingPubActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent(activity, MyWalletActivity::class.java)
        intent.putExtra("index", 1)
        activity.startActivity(intent)
    }

}
