/*
 * Pull-to-refresh listener that first marks the activity's scroll loader as loading, when one is
 * set, and then calls the activity's pullDownRefresh.
 */
package app.invite.offer.listener

import com.rentedex.app.invite.activity.offerdetails.LoadRefreshActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class LoadRefreshListener(val activity: LoadRefreshActivity<*, *>) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.loadListener?.isLoading = true
        activity.pullDownRefresh()
    }
}
