package app.invite.banner

import com.rentedex.app.invite.view.RecyclerBanner

/**
 * Moves the banner to its next page and schedules itself again while the banner is playing.
 */
class BannerAutoScroller(private val banner: RecyclerBanner<*, *>) : Runnable {
    override fun run() {
        val count = banner.recyclerView.adapter?.itemCount ?: 0
        if (count == 0) return
        banner.currentPosition = (banner.currentPosition + 1) % count
        banner.recyclerView.smoothScrollToPosition(banner.currentPosition)
        RecyclerBanner.updateIndicatorsOf(banner)
        banner.handler.postDelayed(this, 3000)
    }
}
