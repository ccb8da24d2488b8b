/*
 * Opens MyWalletActivity from the virtual-lover publish screen on click, passing the extra "index"
 * set to 1.
 */
package app.invite.publish.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.publish.VirtualLoverPubActivity
import com.rentedex.app.pages.wallet.MyWalletActivity

class VirtualLoverWalletClickListener(private val activity: VirtualLoverPubActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(activity, MyWalletActivity::class.java)
        intent.putExtra("index", 1)
        activity.startActivity(intent)
    }
}
