/*
 * Puts the label picked in the amount dialog, such as "100星贝币", into the money field and makes
 * image_delete visible. The index is not used.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R

class MoneySelectCallback(private val owner: InviteMoneyClickListener) : SelectContentDialog.CallBack {
    override fun onItemSelected(item: String, index: Int) {
        val money = owner.activity.findViewById<TextView>(R.id.money)
        money.text = item
        val imageDelete = owner.activity.findViewById<ImageView>(R.id.image_delete)
        imageDelete.visibility = View.VISIBLE
    }
}
