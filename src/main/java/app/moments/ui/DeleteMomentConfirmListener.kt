/*
 * Confirm button of the delete dialog: it closes the dialog, then asks the presenter to delete the
 * activity's current moment.
 */
package app.moments.ui

import android.content.DialogInterface
import com.rentedex.app.pages.moments.MomentDetailActivity

class DeleteMomentConfirmListener(val activity: MomentDetailActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        di?.dismiss()
        activity.presenter.delete(activity.momId)
    }
}
