/*
 * Forwards an image click at a valid adapter position to the owning row. It stores the position as
 * a tag on imageList under R.id.images, then fires whatever click listener the list has through
 * performClick.
 */
package app.date.comment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.R

class DateImageClickListener(private val holder: DateDetailViewHolder, recyclerView: RecyclerView) : BaseRecyclerAdapter.ClickableHolder(recyclerView) {

    override fun onItemClick(view: View?, position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        holder.imageList.setTag(R.id.images, position)
        holder.imageList.performClick()
    }
}
