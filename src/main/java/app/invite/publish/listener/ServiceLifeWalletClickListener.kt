/*
 * A click on the service-for-life publish screen opens MyWalletActivity with "index" set to 1, the
 * same intent the invite-call and synthesize wallet listeners build.
 */
package app.invite.publish.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.publish.ServiceFor_LifePubActivity
import com.rentedex.app.pages.wallet.MyWalletActivity

class ServiceLifeWalletClickListener(val activity: ServiceFor_LifePubActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, MyWalletActivity::class.java)
        intent.putExtra("index",1)
        activity.startActivity(intent)
    }
}
