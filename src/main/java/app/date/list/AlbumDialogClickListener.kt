/*
 * Dismisses the album lock dialog, then passes the adapter's selectedPrice (a tapped position, or
 * -1) to any listener.
 */
package app.date.list

import android.view.View

class AlbumDialogClickListener(private val dialog: AlbumLockDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismissAllowingStateLoss()
        dialog.listener?.onPriceSelected(dialog.priceAdapter.selectedPrice)
    }
}
