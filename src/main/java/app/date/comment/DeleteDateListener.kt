/*
 * Dialog button handler that closes the dialog, then asks the presenter to delete the activity's
 * current date; the pressed button index is never checked.
 */
package app.date.comment

import android.content.DialogInterface
import com.rentedex.app.pages.date.DateDetailActivity

// 删除约会
class DeleteDateListener(private val activity: DateDetailActivity): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        activity.presenter.delete(activity.dateId)
    }
}
