/*
 * Retries after a failed load: hides the error view, then, if a user id is known, shows loading
 * and asks the presenter to reload.
 */
package app.watchlist.listener

import android.view.View
import com.rentedex.app.R
import com.rentedex.app.watchlist.activity.WatchListActivity

class WatchListErrorRetryListener(private val activity: WatchListActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.findViewById<View>(R.id.error).visibility = View.GONE
        val userId = activity.userID
        // With a null id nothing reloads, and the error view stays hidden.
        if (userId != null) {
            activity.showLoading()
            activity.presenter.loadWatchList(userId)
        }
    }
}
