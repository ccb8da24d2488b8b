/*
 * Dismisses the dialog and then asks the presenter to delete the activity's current moment, the
 * same steps as DeleteMomentConfirmListener.
 */
package app.moments.ui

import android.content.DialogInterface
import com.rentedex.app.pages.moments.MomentDetailActivity

class DeleteMomentDialogListener(val activity: MomentDetailActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        di?.dismiss()
        activity.presenter.delete(activity.momId)
    }
}
