/*
 * When a page is selected, finds the tab at that position in the fragment's tab strip and passes
 * its text view to HomeFragment.updateTabText. Scroll callbacks are ignored.
 */
package app.date.list

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.rentedex.app.R

class HomeTabPageListener(private val fragment: HomeFragment) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // This throws if the fragment has no view or no stlTabs layout, because the lookup is
        // forced non-null.
        val selectedTab = fragment.view?.findViewById<SmartTabLayout>(R.id.stlTabs)!!.getTabAt(position)
        val tab = selectedTab.findViewById<TextView>(R.id.home_tab_text)
        fragment.updateTabText(tab, position == position)
    }
}
