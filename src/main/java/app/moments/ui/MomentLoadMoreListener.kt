/*
 * Connects scroll-to-end paging on the detail screen to the presenter, which loads comments for
 * the activity's current moment. The no-more-data and completion hooks do nothing.
 */
package app.moments.ui

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.moments.MomentDetailActivity

class MomentLoadMoreListener(val activity: MomentDetailActivity) :
    OnScrollLoadListener() {
    override fun onNoMoreData() {
    }

    override fun onCompleteScrollLoad() {
    }

    override fun onScrollLoad() {
        // Each load-more calls loadComments with false.
        activity.presenter.loadComments(activity.momId, false)
    }
}
