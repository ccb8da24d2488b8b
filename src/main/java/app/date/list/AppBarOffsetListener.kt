/*
 * Lets the feed's pull-to-refresh work only at the top of the collapsing app bar, re-checked on
 * every offset change.
 */
package app.date.list

import com.google.android.material.appbar.AppBarLayout
import com.rentedex.app.R
import com.rentedex.app.view.swiperefresh.SwipeRefreshLayout

class AppBarOffsetListener(private val fragment: HomeRecommendFragment) :
    AppBarLayout.OnOffsetChangedListener {

    /**
     * AppBarLayout reports 0 when expanded and negative values while collapsing, so an offset of
     * -12 turns refresh off.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Pull-to-refresh only while the app bar is fully expanded
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.srlContent).isEnabled =
            verticalOffset >= 0
    }
}
