/*
 * Marks the tapped row of the payment dialog's adapter as selected.
 */
package app.dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.dialog.PaymentDialog
import app.ui.adapter.BaseRecyclerAdapter

class PaymentItemClickListener(private val dialog: PaymentDialog, view: RecyclerView) : BaseRecyclerAdapter.ClickableHolder(view) {

    override fun onItemClick(view: View?, position: Int) {
        // Clicks at RecyclerView.NO_POSITION are ignored.
        if (position == RecyclerView.NO_POSITION) return
        // 激活指定item
        dialog.paymentAdapter.selectedIndex = position
        // A full refresh rebinds every row, so the previously selected row is redrawn in its new
        // state as well.
        dialog.paymentAdapter.notifyDataSetChanged()
    }
}
