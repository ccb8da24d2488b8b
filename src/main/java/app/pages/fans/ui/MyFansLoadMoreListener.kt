/*
 * Connects scroll-to-end loading on the fans page to the presenter, asking for the next page with
 * refresh set to false; the other two callbacks do nothing.
 */
package app.pages.fans.ui

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.fans.MyFansActivity

/**
 * 我的粉丝页面加载更多数据的回调
 */
class MyFansLoadMoreListener(
    private val activity: MyFansActivity,
) : OnScrollLoadListener() {

    override fun onScrollLoad() {
        activity.presenter.loadFans(false)
    }

    override fun onCompleteScrollLoad() {
        //默认no-op
    }

    override fun onNoMoreData() {
        // 默认no-op
    }
}
