/*
 * Asks the city map fragment for the next batch with loadData(false) when scrolling reaches the
 * load point. The completion and no-more-data callbacks do nothing.
 */
package app.date.list

import com.rentedex.app.view.load.OnScrollLoadListener

class ReloadCallback(private val fragment: CityMapFragment): OnScrollLoadListener() {
    override fun onCompleteScrollLoad() {
    }

    override fun onNoMoreData() {
    }

    override fun onScrollLoad() {
        fragment.loadData(false)
    }
}
