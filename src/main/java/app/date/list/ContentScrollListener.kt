/*
 * Drives show and hide events from the feed's scrolling. Any scroll-state change cancels the
 * pending runnables on the refresh layout. Idle then schedules the show; any other state posts a
 * hide event at once.
 */
package app.date.list

import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R
import com.rentedex.app.bean.event.PostHideEvent
import com.rentedex.app.view.swiperefresh.SwipeRefreshLayout
import org.greenrobot.eventbus.EventBus

class ContentScrollListener(private val fragment: HomeRecommendFragment) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // Clearing both first keeps only the latest state's action pending, so scrolling that
        // resumes within the delay never fires the show.
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent)
            .removeCallbacks(fragment.onShowPostRunnable)
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent)
            .removeCallbacks(fragment.onHidePostRunnable)

        // 0 is RecyclerView's idle state; the show fires 380 ms after scrolling stops.
        if (newState == 0) {
            fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent)
                .postDelayed(fragment.onShowPostRunnable, 380)
        } else {
            EventBus.getDefault().post(PostHideEvent())
        }
    }
}
