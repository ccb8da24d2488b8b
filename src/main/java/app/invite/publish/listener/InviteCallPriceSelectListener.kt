/*
 * Applies a chosen price: writes the label into txt10, sets imageType to 1 and swaps the row's
 * arrow for a delete icon, which is the state InviteCallClearClickListener checks before it
 * resets.
 */
package app.invite.publish.listener

import android.widget.ImageView
import android.widget.TextView
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R

class InviteCallPriceSelectListener(private val owner: InviteCallPriceClickListener) :
    SelectContentDialog.CallBack {
    override fun onItemSelected(content: String, position: Int) {
        owner.activity.findViewById<TextView>(R.id.txt10).text = content
        owner.activity.imageType = 1

        owner.activity.findViewById<ImageView>(R.id.imge_zhanwei2).setImageResource(R.drawable.publish_delete)
    }

}
