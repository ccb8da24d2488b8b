package app.invite.banner

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.invite.view.RecyclerBanner

/**
 * Keeps the banner's current page and its indicator dots in step with the page the user settled on.
 */
class BannerScrollListener(private val banner: RecyclerBanner<*, *>) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        banner.scrollState = newState
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val position = manager.findFirstCompletelyVisibleItemPosition()
            if (position != RecyclerView.NO_POSITION && position != banner.currentPosition) {
                banner.currentPosition = position
                RecyclerBanner.updateIndicatorsOf(banner)
            }
        }
    }
}
