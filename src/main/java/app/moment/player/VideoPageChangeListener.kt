/*
 * Drives the vertical video player as the user swipes between pages. For each selected page it
 * records the position and resets the moment being left. It then makes the moment at the new
 * position current, rewinds and pauses the shared player, refreshes the chart for the current item
 * view and hides the cover image. When the user nears the end of the list, it requests the next
 * page of moments. The page number is held in the activity and shared with
 * VideoMomentListObserver, which rolls it back when a request fails.
 */
package app.moment.player

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.http.RetrofitClient
import app.http.api.MomentService
import app.http.submitRequest
import com.rentedex.app.video.custom.player.TCVodPlayerActivity
import com.tencent.rtmp.TXLog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoPageChangeListener(val activity: TCVodPlayerActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Only logs; scrolling does not change any state.
        TXLog.d("TCVodPlayerActivity", "mVerticalViewPager, onPageScrolled position = $position")
    }

    override fun onPageSelected(position: Int) {
        TXLog.d("TCVodPlayerActivity", "mVerticalViewPager, onPageSelected position = $position")
        // Records the new position in the activity before the current moment is swapped below.
        TCVodPlayerActivity.updateCurrentPosition(this@VideoPageChangeListener.activity, position)
        TXLog.d("TCVodPlayerActivity", "滑动后，让之前的播放器暂停，mTXVodPlayer = " + TCVodPlayerActivity.getPlayer(this@VideoPageChangeListener.activity))
        // The outgoing moment gets its page count set back to 1 and the controller is reset and
        // redrawn; this has to happen before currentMoment is replaced, or the reset would hit the
        // new moment.
        if (TCVodPlayerActivity.getPlaybackController(this@VideoPageChangeListener.activity).currentMoment != null) {
            TCVodPlayerActivity.getPlaybackController(this@VideoPageChangeListener.activity).currentMoment?.pageCount = 1
            TCVodPlayerActivity.getPlaybackController(this@VideoPageChangeListener.activity).reset()
            TCVodPlayerActivity.getPlaybackController(this@VideoPageChangeListener.activity).notifyDataSetChanged()
        }
        // get(position) throws if the list is shorter than position + 1; a null list leaves
        // currentMoment null.
        TCVodPlayerActivity.getPlaybackController(this@VideoPageChangeListener.activity).currentMoment =  TCVodPlayerActivity.getMomentList(this@VideoPageChangeListener.activity)?.get(position)
        TCVodPlayerActivity.getPlaybackController(this@VideoPageChangeListener.activity).currentMoment?.pageCount = 1
        // Everything after this, including loading more moments, runs only when a player exists.
        if (TCVodPlayerActivity.getPlayer(this@VideoPageChangeListener.activity) != null) {
            // Seeking to 0 before pausing means a video starts from the beginning when the user
            // swipes back to it.
            TCVodPlayerActivity.getPlayer(this@VideoPageChangeListener.activity)!!.seek(0)
            TCVodPlayerActivity.getPlayer(this@VideoPageChangeListener.activity)!!.pause()

            val overlay = TCVodPlayerActivity.getMomentAdapter(this@VideoPageChangeListener.activity)
            if (overlay != null) {
                // getChart is called only when the adapter's view map has a view for the current
                // index.
                overlay.viewMap?.get(TCVodPlayerActivity.getCurrentIndex(this@VideoPageChangeListener.activity))?.let { this@VideoPageChangeListener.activity.getChart(it) }
            }

            val mCoverImageView = TCVodPlayerActivity.getCoverImage(this@VideoPageChangeListener.activity)
            if (mCoverImageView != null) {
                mCoverImageView.visibility = View.GONE
            }

            // 加载下一页
            if (activity.type == -1 || position >= TCVodPlayerActivity.getMomentList(this@VideoPageChangeListener.activity)!!.size - 5 || TCVodPlayerActivity.getMomentList(this@VideoPageChangeListener.activity)!!.size - 5 <= 0) {
                // The page position is incremented before the request, so the request asks for the
                // next page. VideoMomentListObserver rolls it back on error.
                TCVodPlayerActivity.setPagePosition(this@VideoPageChangeListener.activity, TCVodPlayerActivity.getPagePosition(this@VideoPageChangeListener.activity) + 1)
                // The request is reached only when type is -1, the list has five or fewer items,
                // or the position is within the last five; with 20 items, positions 15 to 19 load
                // more. Type 1 then pages through the current moment's author's moments.
                if (activity.type == 1) {
                    // This path uses submitRequest with MomentListObserver instead of
                    // VideoMomentListObserver.
                    RetrofitClient.create(MomentService::class.java).getUserMoments(TCVodPlayerActivity.getPlaybackController(this@VideoPageChangeListener.activity).currentMoment?.userId, TCVodPlayerActivity.getPagePosition(this@VideoPageChangeListener.activity))
                            .submitRequest(this@VideoPageChangeListener, MomentListObserver(this@VideoPageChangeListener))
                } else {
                    // The request runs on the io scheduler and delivers on the main thread, which
                    // the observer needs because it touches the adapter. AutoDispose ties the
                    // subscription to the activity's lifecycle.
                    RetrofitClient.create(MomentService::class.java).searchMoments(TCVodPlayerActivity.getPagePosition(this@VideoPageChangeListener.activity), null)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@VideoPageChangeListener.activity.lifecycle)))
                            .subscribe(VideoMomentListObserver(this@VideoPageChangeListener))
                }
            }
        }
    }


    /**
     * Scroll state changes are ignored.
     */
    override fun onPageScrollStateChanged(state: Int) {}

}
