/*
 * Writes the amount picked in the dialog of ServicePriceClickListener into the money field and
 * shows the delete icon so the pick can be cleared.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R

/**
 * 金额选择回调
 */
class MoneyChangeListener(val listener: ServicePriceClickListener):SelectContentDialog.CallBack{
    override fun onItemSelected(SeleteBean: String, pos: Int) {
        listener.activity.findViewById<TextView>(R.id.money).text= SeleteBean
        listener.activity.findViewById<ImageView>(R.id.image_delete).visibility= View.VISIBLE
    }

}
