/*
 * Opens the profile of one watch-list entry when it is clicked. It uses the activity as the
 * context and passes the entry's user id as text along with its gender.
 */
package app.watchlist.listener

import android.view.View
import app.launch.Navigator
import com.rentedex.app.watchlist.activity.WatchListActivity
import com.rentedex.app.watchlist.bean.WatchListBean

class WatchListBeanChatListener(private val item: WatchListBean.ListBean, private val activity: WatchListActivity, private val watchList: WatchListBean) : View.OnClickListener {
    override fun onClick(p0: View?) {
        Navigator.openUserProfile(activity, item.userId.toString(), item.gender)
    }
}
