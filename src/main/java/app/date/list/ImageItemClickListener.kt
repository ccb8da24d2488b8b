/*
 * Turns a tap on one image inside a city map item into a click on that item's container, passing
 * along which image was tapped.
 */
package app.date.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.R

class ImageItemClickListener(
    private val holder: CityMapFragment.ImageItemHolder,
    rv: RecyclerView
) : BaseRecyclerAdapter.ClickableHolder(rv) {

    override fun onItemClick(v: View?, position: Int) {
        // A position of -1 means no valid item, so the tap is dropped.
        if (-1 == position) {
            return
        }

        // Hand the clicked image index to the container's click handler
        holder.containerView.setTag(R.id.images, position)
        // The tag must be set before this call so the container's handler can read it.
        holder.containerView.performClick()
    }
}
