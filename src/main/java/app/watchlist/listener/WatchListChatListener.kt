/*
 * Opens a watch-list entry's profile on click, taking the context from the adapter's activity and
 * passing the entry's user id as text plus its gender.
 */
package app.watchlist.listener

import android.view.View
import app.launch.Navigator
import com.rentedex.app.watchlist.activity.WatchListActivity
import com.rentedex.app.watchlist.bean.WatchListBean

class WatchListChatListener(private val adapter: WatchListActivity.WatchListAdapter, private val item: WatchListBean.ListBean) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val activity = adapter.activity
        Navigator.openUserProfile(activity, item.userId.toString(), item.gender)
    }
}
