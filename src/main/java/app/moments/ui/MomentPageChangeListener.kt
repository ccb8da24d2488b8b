/*
 * Tracks which page of a moment's pager is selected by storing the page index in the comment
 * adapter's startPosition. The scroll and state callbacks are ignored, and the moment and view
 * holder are only held.
 */
package app.moments.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.rentedex.app.bean.Moment
import com.rentedex.app.pages.moments.MomentDetailActivity

class MomentPageChangeListener(
    val moment: Moment,
    val holder: MomentDetailActivity.DetailCommentAdapter,
    val viewHolder: RecyclerView.ViewHolder
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        holder.startPosition = position
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

}
