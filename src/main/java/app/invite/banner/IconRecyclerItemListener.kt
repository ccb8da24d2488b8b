/*
 * Adapts RecyclerClickHelper item clicks for an IconRecyclerView, forwarding each tap to its
 * iconOnItemClick callback along with the matching iconList entry.
 */
package app.invite.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.recycler.RecyclerClickHelper
import com.rentedex.app.invite.view.IconRecyclerView

class IconRecyclerItemListener(private val iconRecyclerView: IconRecyclerView) :
    RecyclerClickHelper.ItemClickListener {
    override fun onItemClick(view: View, viewHolder: RecyclerView.ViewHolder, position: Int) {

        // Nothing happens when no callback is set. Position must be a valid index into iconList.
        iconRecyclerView.iconOnItemClick?.onItemClick(
            iconRecyclerView.iconList[position], viewHolder,
            position
        )

    }

    /**
     * Returning false leaves long presses unconsumed.
     */
    override fun onItemLongClick(view: View, viewHolder: RecyclerView.ViewHolder, position: Int): Boolean = false
}
