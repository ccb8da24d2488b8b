/*
 * Opens a single-choice dialog of fixed "盼汐币" amounts whose pick MoneySelectListener writes into
 * the money field.
 */
package app.invite.publish.listener

import android.os.Bundle
import android.view.View
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.publish.SynthesizePubActivity

class SynthesizeMoneyClickListener(val activity: SynthesizePubActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val selectContentDialog = SelectContentDialog()
        selectContentDialog.callBack = MoneySelectListener(this)
        val data = Bundle()
        // Each option is a whole number followed by "盼汐币"; SynthesizeSubmitClickListener relies on
        // that shape, reading the digits before "盼", e.g. "500盼汐币" gives 500.
        val s: ArrayList<String> = ArrayList()
        s.add("50盼汐币")
        s.add("100盼汐币")
        s.add("200盼汐币")
        s.add("500盼汐币")
        s.add("1000盼汐币")
        s.add("5000盼汐币")
        s.add("10000盼汐币")
        s.add("50000盼汐币")
        data.putStringArrayList("key", s)
        selectContentDialog.arguments = data
        selectContentDialog.show(activity.supportFragmentManager, "inviteSeleteContentFramentDialogrel8")
    }
}
