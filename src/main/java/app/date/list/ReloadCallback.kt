package app.date.list

import com.rentedex.app.view.load.OnScrollLoadListener

class ReloadCallback(private val fragment: CityMapFragment): OnScrollLoadListener() {
    override fun onLoadStart() {
    }

    override fun onLoadEnd() {
    }

    /**
     * Reaching the end loads the next page rather than refreshing.
     */
    override fun onLoadMore() {
        fragment.loadData(false)
    }
}
