package app.moments.ui

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.moments.MomentSubCommentActivity

class MomentSubCommentLoadMoreTask(private val activity: MomentSubCommentActivity) : OnScrollLoadListener() {

    override fun onCompleteScrollLoad() {

    }

    override fun onNoMoreData() {

    }

    override fun onScrollLoad() {
        // Scroll loads always pass false for refresh, using the parent comment id.
        activity.presenter.fetchSubComments(activity.parentId, false)
    }
}
