/*
 * Closes the watch-list screen when its back control is clicked by finishing the activity passed
 * in.
 */
package app.watchlist.listener

import android.view.View
import com.rentedex.app.watchlist.activity.WatchListActivity

class WatchListBackListener(private val activity: WatchListActivity) : View.OnClickListener {

    override fun onClick(p0: View?) {
        activity.finish()
    }
}
