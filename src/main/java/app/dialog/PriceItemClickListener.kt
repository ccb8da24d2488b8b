/*
 * Stores a tapped cell's position as the selection, then rebinds every row so the old and new
 * cells both refresh.
 */
package app.dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter

internal class PriceItemClickListener(private val dialog: AlbumPhotoLockDialog, view: RecyclerView) : BaseRecyclerAdapter.ClickableHolder(view) {

    override fun onItemClick(view: View?, position: Int) {
        dialog.priceAdapter.selectedPosition = position
        dialog.priceAdapter.notifyDataSetChanged()
    }
}
