package app.invite.publish.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.publish.SynthesizePubActivity
import com.rentedex.app.pages.wallet.MyWalletActivity

/**
 * A click opens MyWalletActivity with "index" set to 1 from the synthesize publish screen, the
 * same intent the other wallet listeners build.
 */
class SynthesizeWalletClickListener(val activity: SynthesizePubActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, MyWalletActivity::class.java)
        intent.putExtra("index",1)
        activity.startActivity(intent)
    }
}
