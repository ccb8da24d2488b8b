/*
 * On confirm, reads the wheel's current index and sends the matching entry of the dialog's
 * dataList to its listener. It then closes the dialog, with or without a listener.
 */
package app.invite.dialog

import android.view.View
import com.contrarywind.view.WheelView
import com.rentedex.app.R

class WheelConfirmClickListener(
    private val dialog: WheelPickerDialog,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.listener?.run {
            val dataList = dialog.dataList
            val ivData = dialog.requireView().findViewById<WheelView>(R.id.ivData)
            // currentItem indexes dataList directly, so the wheel must show that same list.
            onCountSelected(dataList[ivData.currentItem])
        }
        dialog.dismissAllowingStateLoss()
    }

}
