package app.moments.ui

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.moments.MomentDetailActivity

class MomentLoadMoreListener(val activity: MomentDetailActivity) :
    OnScrollLoadListener() {
    /**
     * Start and finish hooks do nothing.
     */
    override fun onLoadStart() {
    }

    override fun onLoadFinish() {
    }

    override fun onLoadMore() {
        // Each load-more calls likeComment with false.
        activity.presenter.likeComment(activity.momentId, false)
    }
}
