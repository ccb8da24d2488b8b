/*
 * Combines paged loading with show/hide timing for the date list's RecyclerView. Reaching the load
 * point asks the presenter for the next page. Each scroll-state change reschedules the fragment's
 * two runnables on the list view.
 */
package app.date.list

import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.R
import com.rentedex.app.pages.main.DateListFragment

class DateListScrollListener(private val fragment: DateListFragment) : OnScrollLoadListener() {

    /**
     * false marks an appended page, the case DateListLoadObserver handles without replacing the
     * list.
     */
    override fun onScrollLoad() {
        fragment.presenter.loadList(false)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // Both are removed before scheduling, so at most one runnable stays pending after any
        // state change.
        fragment.requireView().findViewById<RecyclerView>(R.id.rcvDateList)
            .removeCallbacks(fragment.onHidePostRunnable)
        fragment.requireView().findViewById<RecyclerView>(R.id.rcvDateList)
            .removeCallbacks(fragment.onShowPostRunnable)

        // Idle: run the delayed runnable; scrolling: run the other one right away
        if (newState == 0) {
            // 0 is RecyclerView's idle state. The hide runnable fires 420 ms after scrolling
            // stops, unless another state change removes it first.
            fragment.requireView().findViewById<RecyclerView>(R.id.rcvDateList)
                .postDelayed(fragment.onHidePostRunnable, 420)
        } else {
            fragment.requireView().findViewById<RecyclerView>(R.id.rcvDateList)
                .post(fragment.onShowPostRunnable)
        }
    }

    override fun onCompleteScrollLoad() {
    }

    override fun onNoMoreData() {
    }
}
