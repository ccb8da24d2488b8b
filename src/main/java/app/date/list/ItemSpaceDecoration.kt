/*
 * Gives each item in the Me fragment's visitor list a negative right offset equal to the dp_2
 * dimension, so the item overlaps its neighbour. The last item gets no offset.
 */
package app.date.list

import com.rentedex.app.pages.main.MeFragment
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R

class ItemSpaceDecoration(private val fragment: MeFragment) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // The check uses visitorAdapter's itemCount, so this decoration belongs on the
        // RecyclerView that shows that adapter. For example, with 5 items, position 4 gets right =
        // 0 and positions 0–3 get minus dp_2 in pixels.
        if (parent.getChildLayoutPosition(view) == fragment.visitorAdapter.itemCount - 1) {
            outRect.right = 0
        } else {
            outRect.right = -fragment.requireContext()
                .resources
                .getDimensionPixelSize(R.dimen.dp_2)
        }
    }
}
