/*
 * Loads more nearby results once the list is scrolled to its end, meaning the last item is visible
 * and its bottom meets the list's bottom edge.
 */
package app.location.address

import android.widget.AbsListView
import com.rentedex.app.pages.location.SelectMapAddressActivity

class NearbyScrollListener(private val activity: SelectMapAddressActivity) : AbsListView.OnScrollListener {
    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int,
                          visibleItemCount: Int, totalItemCount: Int) {

        // 判断是否滚动到底部
        if (firstVisibleItem == 0) {
            return
        }

        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            val lastView = activity.listViewNearby.getChildAt(activity.listViewNearby.childCount - 1)
            if (lastView.bottom == activity.listViewNearby.height) {
                activity.searchNearby(false)
            }
        }
    }
}
