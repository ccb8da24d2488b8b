/*
 * Puts the chosen amount label, for example "100盼汐币", into the money view of the owner's activity
 * and makes image_delete visible; position is not used.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R

class InviteCallMoneySelectListener(val owner: InviteCallMoneyDialogClickListener) :SelectContentDialog.CallBack{
    override fun onItemSelected(content: String, position: Int) {
        owner.activity.findViewById<TextView>(R.id.money).text = content
        owner.activity.findViewById<ImageView>(R.id.image_delete).visibility = View.VISIBLE
    }
}
