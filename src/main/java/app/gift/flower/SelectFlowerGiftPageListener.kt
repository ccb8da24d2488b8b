/*
 * Keeps the banner indicator of SelectFlowerGiftNewActivity in step with its ViewPager. Each page
 * selection moves the indicator to that page, and scroll events are ignored.
 */
package app.gift.flower

import androidx.viewpager.widget.ViewPager
import com.rentedex.app.R
import com.rentedex.app.pages.gift.SelectFlowerGiftNewActivity
import com.rentedex.app.view.indicator.BannerIndicator

class SelectFlowerGiftPageListener(private val activity: SelectFlowerGiftNewActivity) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {
        // The indicator is looked up by id on each selection, so the layout must hold a
        // BannerIndicator with id bivIndicator or the call throws.
        val indicator = activity.findViewById<BannerIndicator>(R.id.bivIndicator)
        indicator.setCurrentItem(position)
    }

}
