/*
 * Confirms the choice in InviteRatingListDialog: the name of the adapter's selected item goes to
 * the dialog's callback, and then the dialog closes.
 */
package app.invite.dialog

import android.view.View
import com.rentedex.app.bean.RatingItem
import com.rentedex.app.invite.dialog.InviteRatingListDialog

class RatingConfirmClickListener(
    private val dialog: InviteRatingListDialog,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val selectedItem: RatingItem? = dialog.ratingAdapter.selectedItem
        if (selectedItem != null) {
            val content: String = selectedItem.getName()
            val callBack = dialog.callBack
            if (callBack != null) {
                callBack.onSelected(content)
                // The callback runs before dismiss, so it still sees the dialog open.
                dialog.dismiss()
                // Returning here keeps the toast below for the cases with no selection or no
                // callback.
                return
            }
        }
        // nothing selected or no callback: ask the user to pick first
        com.hjq.toast.ToastUtils.show("请先选择" + dialog.tittle)
    }

}
