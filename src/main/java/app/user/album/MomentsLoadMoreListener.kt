/*
 * When the scroll listener signals a load, the next batch of moments is requested without refresh,
 * if a user id is set.
 */
package app.user.album

import com.rentedex.app.view.load.OnScrollLoadListener

class MomentsLoadMoreListener(private val fragment: UserMomentsFragment) : OnScrollLoadListener() {
    override fun onScrollLoad() {

        if (fragment.momentsUserId != null) {
            fragment.momentsPresenter.loadMoments(fragment.momentsUserId!!, false)
        }
    }

    override fun onCompleteScrollLoad() {
    }

    override fun onNoMoreData() {
    }
}
