/*
 * Connects list item clicks to the dialog's adapter, which initViews assigns before creating this
 * listener.
 */
package app.dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter

// Toggles the clicked theme and refreshes the list
class ThemeClickListener(val dialog: DateExpectationDialog, view: RecyclerView) :
        BaseRecyclerAdapter.ClickableHolder(view) {
    override fun onItemClick(view: View?, position: Int) {
        dialog.themeAdapter.toggleItem(position)
        // Rebinds every row so the previous choice also loses its highlight.
        dialog.themeAdapter.notifyDataSetChanged()
    }
}
