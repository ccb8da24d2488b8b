/*
 * Acts as the callback for the money dialog that SynthesizeMoneyClickListener opens, writing the
 * chosen amount text into the money field and showing its clear icon.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R

class MoneySelectListener(val host: SynthesizeMoneyClickListener) : SelectContentDialog.CallBack {
    override fun onItemSelected(value: String, position: Int) {
        val moneyView: TextView = host.activity.findViewById(R.id.money)
        // The stored text keeps its "盼汐币" suffix, which SynthesizeSubmitClickListener later parses
        // back into a number.
        moneyView.text = value
        val imageDeleteView: ImageView = host.activity.findViewById(R.id.image_delete)
        imageDeleteView.visibility = View.VISIBLE
    }
}
