package app.moments.ui

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.moments.MomentSubCommentActivity

class MomentSubCommentLoadMoreTask(private val activity: MomentSubCommentActivity) : OnScrollLoadListener() {

    override fun onScrollEnd() {

    }

    override fun onScrollStart() {

    }

    override fun onLoadMore() {
        // Scroll loads always pass false for refresh, using the id returned by initTitleBarViews.
        activity.presenter.loadComments(activity.initTitleBarViews(), false)
    }
}
