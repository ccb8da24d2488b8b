package app.invite.publish.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R

/**
 * Puts the chosen amount label into the money view of the owner's activity and makes image_delete
 * visible; the position argument is not used.
 */
class ServiceMoneySelectListener(val owner: ServiceMoneyDialogClickListener) :SelectContentDialog.CallBack{
    override fun onItemSelected(content: String, position: Int) {
        owner.activity.findViewById<TextView>(R.id.money).text = content
        owner.activity.findViewById<ImageView>(R.id.image_delete).visibility = View.VISIBLE
    }
}
