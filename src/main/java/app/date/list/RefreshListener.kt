/*
 * Reloads the city map fragment's data with loadData(true) whenever the user swipes to refresh.
 */
package app.date.list

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListener(private val fragment: CityMapFragment): SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.loadData(true)
    }
}
