/*
 * Scroll-load listener whose only action, on each load trigger, is calling setLike with false for
 * the activity's current date; completion and no-more-data signals are ignored.
 */
package app.date.comment

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.date.DateDetailActivity

class LikeActionCallback(private val activity: DateDetailActivity): OnScrollLoadListener() {
    override fun onCompleteScrollLoad() {}

    override fun onNoMoreData() {}

    override fun onScrollLoad() {
        activity.presenter.setLike(activity.dateId, false)
    }
}
