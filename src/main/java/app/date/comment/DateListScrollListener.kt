/*
 * Requests the next page of user dates when the list scrolls to its end, passing false so the
 * results are appended; the completion callbacks do nothing here.
 */
package app.date.comment

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.date.UserDatesActivity

class DateListScrollListener(private val activity: UserDatesActivity) :
    OnScrollLoadListener() {

    override fun onScrollLoad() {
        activity.presenter.loadDates(false)
    }

    override fun onCompleteScrollLoad() {
    }

    override fun onNoMoreData() {
    }
}
