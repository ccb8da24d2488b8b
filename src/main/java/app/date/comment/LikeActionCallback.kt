package app.date.comment

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.date.DateDetailActivity

class LikeActionCallback(private val activity: DateDetailActivity): OnScrollLoadListener() {
    override fun onRefresh() {}

    override fun onLoadComplete() {}

    /**
     * Only like cancellation is handled; refresh and load completion are ignored.
     */
    override fun onLikeCancel() {
        activity.presenter.setLike(activity.dateId, false)
    }
}
