/*
 * Confirms the price choice: it dismisses the dialog, then reports the adapter's selected position
 * to the listener.
 */
package app.dialog

import android.view.View

class PriceConfirmClickListener(private val dialog: AlbumPhotoLockDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismissAllowingStateLoss()
        dialog.listener?.onPhotoPriceSelected(dialog.priceAdapter.selectedPosition)
    }

}
