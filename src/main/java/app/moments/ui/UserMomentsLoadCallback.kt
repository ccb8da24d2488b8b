/*
 * Asks the presenter for the next page of the user's moments when the list is scrolled to its end,
 * passing refresh as false. The completion and no-more-data hooks do nothing.
 */
package app.moments.ui

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.moments.UserMomentsActivity

class UserMomentsLoadCallback(private val activity: UserMomentsActivity) : OnScrollLoadListener() {
    override fun onScrollLoad() {
        activity.getPresenter().loadMoments(activity.userId, false)
    }

    override fun onCompleteScrollLoad() {}
    override fun onNoMoreData() {}
}
