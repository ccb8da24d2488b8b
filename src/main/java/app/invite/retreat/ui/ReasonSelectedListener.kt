/*
 * Copies the string picked in the dialog into the activity's txt_seleted TextView, which it
 * reaches through the owning click listener. Only the string is used, not the index.
 */
package app.invite.retreat.ui

import android.widget.TextView
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R

class ReasonSelectedListener(private val owner: ReasonDialogClickListener) : SelectContentDialog.CallBack {
    override fun onItemSelected(seleteBean: String, index: Int) {
        val textView = (owner.activity.findCachedViewById(R.id.txt_seleted) as TextView)
        textView.setText(seleteBean)
    }
}
