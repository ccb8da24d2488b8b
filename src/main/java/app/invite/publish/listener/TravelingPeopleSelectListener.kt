package app.invite.publish.listener

import android.widget.TextView
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R

class TravelingPeopleSelectListener(val activity: TravelingPeopleClickListener) : SelectContentDialog.CallBack {
    override fun onItemSelected(value: String, position: Int) {
        val appCompatTextView1: TextView = activity.activity.findViewById(R.id.txt8)
        appCompatTextView1.text = value
    }
}
