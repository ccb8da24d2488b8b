/*
 * Opens the protection info web page from the watch list when the view is clicked; the page
 * address is fixed in code.
 */
package app.watchlist.listener

import android.view.View
import app.launch.Navigator
import com.rentedex.app.watchlist.activity.WatchListActivity

class WatchListProtectLinkListener(private val watchListActivity: WatchListActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        Navigator.startWebPage(watchListActivity,
                "https://app.example/static/protect.html")
    }
}
