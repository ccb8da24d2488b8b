/*
 * Scroll-to-end handler for the comment list. When no load is running, it advances the current
 * moment's pageCount and requests that page into the comment RecyclerView.
 */
package app.moment.player

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.video.custom.player.TCVodPlayerActivity

class PlaybackTask(val activity: TCVodPlayerActivity) : OnScrollLoadListener() {
    override fun onScrollLoad() {
        if (!TCVodPlayerActivity.isLoading(activity)) {
            val currentMoment = TCVodPlayerActivity.playbackController(activity).currentMoment()
            currentMoment?.apply {
                pageCount = currentMoment.pageCount + 1  // 增加 pageCount
            }
            TCVodPlayerActivity.loadMomentPage(
                activity,
                TCVodPlayerActivity.playbackController(activity).currentMoment()!!,
                TCVodPlayerActivity.commentRecyclerView(activity)
            )
        }
        // This runs on every call, whether or not a request was started.
        TCVodPlayerActivity.setLoadingMore(activity, false)  // 重置加载状态
    }

    override fun onCompleteScrollLoad() {}

    override fun onNoMoreData() {}
}
