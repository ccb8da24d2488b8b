/*
 * Turns a swipe-to-refresh gesture into a reload flagged as a refresh, so the results replace the
 * user-dates list.
 */
package app.date.comment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rentedex.app.pages.date.UserDatesActivity

class DateListRefreshListener(private val activity: UserDatesActivity) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.presenter.loadDates(true)
    }
}
