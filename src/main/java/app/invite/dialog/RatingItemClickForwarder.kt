/*
 * Passes item clicks from an IconRecyclerView to InviteDialog's listener, along with the dialog
 * itself, the item, the view holder and the position; with no listener the click is dropped.
 */
package app.invite.dialog

import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.invite.view.IconRecyclerView

class RatingItemClickForwarder(
    private val owner: InviteDialog,
) : IconRecyclerView.IconOnItemClick {

    override fun onItemClick(item: IconRecyclerView.IconBeean?, holder: RecyclerView.ViewHolder?, position: Int) {
        owner.listener?.onActionClick(owner, item, holder, position)
    }

}
