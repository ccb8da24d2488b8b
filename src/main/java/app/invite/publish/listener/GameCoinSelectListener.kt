/*
 * Writes the coin amount picked in the dialog opened by SynthesizeCoinPickClickListener into the
 * synthesize publish form.
 */
package app.invite.publish.listener

import android.widget.ImageView
import android.widget.TextView
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.SynthesizePubActivity

/**
 * 悬赏币选择监听器
 */
class GameCoinSelectListener(val listener: SynthesizeCoinPickClickListener) :SelectContentDialog.CallBack{
    override fun onItemSelected(SeleteBean: String, pos: Int) {

        listener.activity.findViewById<TextView>(R.id.txt10).text=  SeleteBean

        // Image type 1 is the state ClearCoinClickListener checks before clearing, and the delete
        // icon shown here is what lets the choice be undone.
        SynthesizePubActivity.setImageType(listener.activity,1)
        listener.activity.findViewById<ImageView>(R.id.imge_zhanwei2).setImageResource(R.drawable.publish_delete)
    }

    }
