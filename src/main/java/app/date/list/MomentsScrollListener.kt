/*
 * Scroll-load callbacks ask the presenter for more moments with refresh false and a null argument.
 * Scroll state changes schedule the fragment's show or hide runnable on the list view.
 */
package app.date.list

import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.view.load.OnScrollLoadListener
import kotlinx.android.synthetic.main.fragment_follow.*

class MomentsScrollListener(val fragment: FollowFragment) : OnScrollLoadListener() {

    override fun onScrollLoad() {
        fragment.presenter.refreshMoments(null, false)
    }

    override fun onCompleteScrollLoad() {
    }

    override fun onNoMoreData() {
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Both pending runnables are cancelled first, so only the action for the latest state
        // runs. For example, scrolling again within 420 ms of going idle cancels the pending show.
        fragment.rcvMoments.removeCallbacks(fragment.onShowPostRunnable)
        fragment.rcvMoments.removeCallbacks(fragment.onHidePostRunnable)
        // Hide while scrolling, show again a moment after scrolling stops
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                fragment.rcvMoments.postDelayed(fragment.onShowPostRunnable, 420)
            }
            else -> fragment.rcvMoments.post(fragment.onHidePostRunnable)
        }
    }
}
