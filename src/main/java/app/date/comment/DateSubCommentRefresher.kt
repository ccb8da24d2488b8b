package app.date.comment

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.date.DateSubCommentActivity

class DateSubCommentRefresher(private val activity: DateSubCommentActivity) : OnScrollLoadListener() {

    override fun onScrollStart() {
    }

    override fun onScrollEnd() {
    }

    override fun onLoadMore() {
        // Load-more passes refresh false, with initTitleBarViews() giving the parent id.
        activity.getPresenter().loadComments(activity.initTitleBarViews(), false)
    }
}
