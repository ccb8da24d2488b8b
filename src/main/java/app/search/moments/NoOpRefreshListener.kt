/*
 * A single shared refresh listener whose onRefresh does nothing, so pull-to-refresh gestures start
 * no work.
 */
package app.search.moments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

object NoOpRefreshListener : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // Do nothing
    }

}
