/*
 * Copies the duration label picked in the dialog of TimePickClickListener into the time_seleted
 * field of the travel invite screen.
 */
package app.invite.publish.listener

import android.widget.TextView
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R

/**
 *时间选择回调
 */
class TimeSelectListener(val listener: TimePickClickListener):SelectContentDialog.CallBack{
    override fun onItemSelected(SeleteBean: String, pos: Int) {
        listener.activity.findViewById<TextView>(R.id.time_seleted).text= SeleteBean

    }

}
