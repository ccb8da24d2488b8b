/*
 * Requests the next visitor page when the scroll-load listener fires, by calling the presenter's
 * fetch with false. The completion and no-more-data callbacks do nothing.
 */
package app.user.profile

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.user.VipVisitorsFragment

class VisitorsTouchCallback(private val owner: VipVisitorsFragment) : OnScrollLoadListener() {

    override fun onCompleteScrollLoad() {
    }

    override fun onNoMoreData() {
    }

    override fun onScrollLoad() {
        owner.presenter.fetchVisitors(false)
    }
}
