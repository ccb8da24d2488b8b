/*
 * A click opens MyWalletActivity with the extra "index" set to 1. The service and synthesize
 * wallet listeners build the same intent.
 */
package app.invite.publish.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.publish.InviteCallPubActivity
import com.rentedex.app.pages.wallet.MyWalletActivity

class InviteCallWalletClickListener(val activity: InviteCallPubActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, MyWalletActivity::class.java)
        intent.putExtra("index",1)
        activity.startActivity(intent)
    }
}
