/*
 * Dialog button handler that dismisses the dialog and then has the activity's presenter delete the
 * moment with momId, whatever button index is passed.
 */
package app.moment.publish

import android.content.DialogInterface
import com.rentedex.app.video.custom.activity.MomentDetailVideoActivity

class CommentDeleteDialogListener(private val activity: MomentDetailVideoActivity) : DialogInterface.OnClickListener{
    override fun onClick(di: DialogInterface?, i: Int) {
        di?.dismiss()
        activity.presenter.delete(activity.momId)
    }
}
