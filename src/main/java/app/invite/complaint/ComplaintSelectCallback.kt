/*
 * When an entry is chosen in SelectContentDialog, writes its text into the txt_seleted label of
 * the owner's activity, which SubmitComplaintClickListener later reads.
 */
package app.invite.complaint

import android.widget.TextView
import com.rentedex.app.R
import app.invite.dialog.SelectContentDialog

class ComplaintSelectCallback(
    private val owner: ReasonPickerClickListener
) : SelectContentDialog.CallBack {

    override fun onItemSelected(SeleteBean: String, position: Int) {
        owner.activity.findViewById<TextView>(R.id.txt_seleted).text = SeleteBean
    }
}
