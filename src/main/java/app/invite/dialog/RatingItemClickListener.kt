/*
 * Keeps a single selection in the rating adapter: on click it clears the previous item's flag,
 * marks this item, records it as selected and redraws the list.
 */
package app.invite.dialog

import android.view.View
import com.rentedex.app.bean.RatingItem
import com.rentedex.app.invite.dialog.InviteRatingListDialog

class RatingItemClickListener(
    private val adapter: InviteRatingListDialog.RatingAdapter,
    private val item: RatingItem,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The selected item is null on the first pick, so nothing is cleared; clearing first keeps
        // at most one item flagged.
        adapter.selectedItem?.setSeleted(false)

        item.setSeleted(true)

        adapter. selectedItem = item

        adapter.notifyDataSetChanged()
    }

}
