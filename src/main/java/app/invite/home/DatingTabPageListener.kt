/*
 * Page-change listener for DatingTabFragment that reacts only to a page being selected, by
 * scrolling liner_fuzhu back to (0, 0); the drag and scroll-state callbacks do nothing.
 */
package app.invite.home

import androidx.viewpager.widget.ViewPager
import com.rentedex.app.R
import com.rentedex.app.invite.shawdview.ScrollLinerLayout

class DatingTabPageListener(private val fragment: DatingTabFragment): ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // requireView throws IllegalStateException if the fragment has no view at that moment.
        fragment.requireView().findViewById<ScrollLinerLayout>(R.id.liner_fuzhu).scrollTo(0,0)
    }
}
