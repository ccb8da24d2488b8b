/*
 * On click, calls Navigator.startVipJoinForResult when permType is 1 and
 * startRealPersonVerification for any other value. It then dismisses the dialog unless
 * isPersistent is set.
 */
package app.dialog

import android.view.View
import app.launch.Navigator
import com.rentedex.app.dialog.VipPermDialog

class VipPermClickListener(private val dialog: VipPermDialog) : View.OnClickListener {

    override fun onClick(v: View?) {

        if (dialog.permType == 1) {
            Navigator.startVipJoinForResult(dialog.requireActivity())
        } else {
            Navigator.startRealPersonVerification(dialog.requireActivity())
        }

        if (!dialog.isPersistent) {
            dialog.dismissAllowingStateLoss()
        }
    }

}
