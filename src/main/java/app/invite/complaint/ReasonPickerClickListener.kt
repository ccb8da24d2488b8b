/*
 * Opens a SelectContentDialog that lists four fixed complaint reasons, passed as a string list
 * under the "key" argument. A ComplaintSelectCallback writes the chosen reason back to the
 * activity.
 */
package app.invite.complaint

import android.os.Bundle
import android.view.View
import com.rentedex.app.invite.activity.complaint.GoPlaintActivity
import app.invite.dialog.SelectContentDialog

class ReasonPickerClickListener(val activity: GoPlaintActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val dialog = SelectContentDialog()
        dialog.callBack = ComplaintSelectCallback(this)
        val bundle = Bundle()
        val list = ArrayList<String>()
        // These strings must match, word for word, the ones SubmitComplaintClickListener maps to
        // indexes 0 to 2. Any other text falls through to index 3.
        list.add("言语辱骂，发生肢体口角纠纷")
        list.add("触及色情低俗行为")
        list.add("爽约")
        list.add("其他")
        bundle.putStringArrayList("key", list)
        dialog.arguments = bundle
        val fragmentManager = activity.supportFragmentManager
        dialog.show(fragmentManager, "inviteSeleteContentFramentDialogrel8")
    }
}
