/*
 * Connects scroll-to-end loading on the follows page to the presenter, asking for the next page of
 * follows with refresh set to false; the other two callbacks do nothing.
 */
package app.pages.fans.ui

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.fans.MyFollowsActivity

/**
 * 我的关注页面加载更多数据的回调
 */
class MyFollowsLoadMoreListener(
    private val activity: MyFollowsActivity,
) : OnScrollLoadListener() {

    override fun onScrollLoad() {
        activity.presenter.loadFollows(false)
    }

    override fun onCompleteScrollLoad() {
        // 默认no-op
    }

    override fun onNoMoreData() {
        // 默认no-op
    }
}
