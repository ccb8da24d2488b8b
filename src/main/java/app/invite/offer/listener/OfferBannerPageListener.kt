/*
 * Keeps the header banner indicator in step with the ViewPager by passing each newly selected page
 * index to it. Scroll callbacks are ignored.
 */
package app.invite.offer.listener

import androidx.viewpager.widget.ViewPager
import com.rentedex.app.R
import com.rentedex.app.invite.activity.offerdetails.OfferGameDetailsActivity
import com.rentedex.app.view.indicator.BannerIndicator

class OfferBannerPageListener(activity: OfferGameDetailsActivity) : ViewPager.OnPageChangeListener{
    val activity: OfferGameDetailsActivity = activity

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        // The indicator is looked up by id on every page change rather than held in a field.
        activity.findViewById<BannerIndicator>(R.id.bivHeader).setCurrentItem(position)
    }
}
