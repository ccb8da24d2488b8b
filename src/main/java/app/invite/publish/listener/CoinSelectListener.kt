/*
 * Takes the coin amount picked in the dialog opened by InviteCoinPickClickListener and writes it
 * into the travel invite form.
 */
package app.invite.publish.listener

import android.widget.ImageView
import android.widget.TextView
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.InviteTravelingPubActivity

/**
 * 悬赏币选择监听器
 */
class CoinSelectListener(val listener: InviteCoinPickClickListener) :SelectContentDialog.CallBack{
    override fun onItemSelected(SeleteBean: String, pos: Int) {

        listener.activity.findViewById<TextView>(R.id.txt10).text=  SeleteBean

        // Type 1 records that a coin is now chosen, and the icon becomes a delete image.
        InviteTravelingPubActivity.setImageType(listener.activity,1)
        listener.activity.findViewById<ImageView>(R.id.imge_zhanwei2).setImageResource(R.drawable.publish_delete)

    }

}
