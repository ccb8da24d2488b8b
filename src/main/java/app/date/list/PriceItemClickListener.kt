/*
 * Records the tapped position as the dialog adapter's selection, then rebinds every cell so only
 * that one shows as selected.
 */
package app.date.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter

class PriceItemClickListener(private val dialog: AlbumLockDialog, view: RecyclerView) : BaseRecyclerAdapter.ClickableHolder(view) {
    override fun onItemClick(v: View?, position: Int) {
        dialog.priceAdapter.selectedPrice = position
        dialog.priceAdapter.notifyDataSetChanged()
    }
}
