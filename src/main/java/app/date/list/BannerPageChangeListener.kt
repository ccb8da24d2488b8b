/*
 * Keeps the banner indicator in the home recommend fragment's view in step with the pager by
 * moving it to each newly selected page. Scroll callbacks do nothing.
 */
package app.date.list

import androidx.viewpager.widget.ViewPager
import com.rentedex.app.R
import com.rentedex.app.view.indicator.BannerIndicator

class BannerPageChangeListener(val fragment: HomeRecommendFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // requireView throws if the fragment has no view when a page is selected.
        fragment.requireView().findViewById<BannerIndicator>(R.id.bivHeader).setCurrentItem(position)
    }
}
