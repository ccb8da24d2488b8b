/*
 * Retries loading from the empty-state panel, then shows the swipe-refresh list again and hides
 * the empty panel.
 */
package app.invite.offline

import android.view.View
import android.widget.RelativeLayout
import com.rentedex.app.R
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class EmptyViewRetryClickListener(val fragment: OfflinePersal_InviteFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // After showEmptyView the list holds 0 rows, so onContentRefresh requests a page that
        // replaces it.
        fragment.onContentRefresh(fragment.findView(R.id.swipe_refresh_layout) as SwipeRefreshLayout?)
        (fragment.findView(R.id.swipe_refresh_layout) as SwipeRefreshLayout).visibility = View.VISIBLE
        (fragment.findView(R.id.rel_empty) as RelativeLayout).visibility = View.GONE
    }
}
