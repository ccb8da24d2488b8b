/*
 * Opens the same fixed protection web page from the watch list on click, using the activity as the
 * context.
 */
package app.watchlist.listener

import android.view.View
import app.launch.Navigator
import com.rentedex.app.watchlist.activity.WatchListActivity

class WatchListProtectPageListener(private val activity: WatchListActivity) : View.OnClickListener {

    override fun onClick(p0: View?) {
        Navigator.startWebPage(activity,
                "https://app.example/static/protect.html")
    }
}
