/*
 * Scroll paging hook whose only action is in onScrollLoad, which calls the presenter's
 * loadComments for momId with false; the completion and no-more-data callbacks are empty.
 */
package app.moment.publish

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.video.custom.activity.MomentDetailVideoActivity

class CommentRefreshCallback(private val activity: MomentDetailVideoActivity) : OnScrollLoadListener() {
    override fun onCompleteScrollLoad() {
    }

    override fun onScrollLoad() {
        activity.presenter.loadComments(activity.momId, false)
    }

    override fun onNoMoreData() {
    }
}
