package app.invite.publish.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.publish.SynthesizePubActivity
import com.rentedex.app.pages.location.SelectMapAddressActivity

class SynthesizeMapClickListener(val activity: SynthesizePubActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent1 = Intent(activity, SelectMapAddressActivity::class.java)
        activity.startActivityForResult(intent1, 1002)
    }
}
