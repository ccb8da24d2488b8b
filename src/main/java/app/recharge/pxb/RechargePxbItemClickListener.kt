/*
 * Sends taps on recharge list rows to the activity's adapter, which marks the tapped row as
 * selected.
 */
package app.recharge.pxb

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.pages.pxb.RechargePxbActivity

class RechargePxbItemClickListener(private val activity: RechargePxbActivity,
                                   view: RecyclerView) : BaseRecyclerAdapter.ClickableHolder(view) {
    override fun onItemClick(view: View?, position: Int) {
        // -1 is RecyclerView's no-position value for a detached holder, so select is never called
        // with it.
        if (position == -1) return
        activity.adapter.select(position)
    }

}
