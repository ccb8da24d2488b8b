/*
 * Opens the watch-list settings screen on click using an explicit intent with no extras. The watch
 * list is not finished, so it stays underneath.
 */
package app.watchlist.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.watchlist.activity.WatchListActivity
import com.rentedex.app.watchlist.activity.WatchListSettingActivity

class WatchListSettingClickListener(private val watchListActivity: WatchListActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val intent = Intent(watchListActivity, WatchListSettingActivity::class.java)
        watchListActivity.startActivity(intent)
    }
}
