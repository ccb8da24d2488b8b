/*
 * Moves the selected-tab styling in a BaseTabFragment's strip when the pager settles on a new
 * page. It uses the owner's currentTab as the record of which tab is styled.
 */
package app.invite.home

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.rentedex.app.R

class BaseTabPageChangeListener(val owner: BaseTabFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * The old tab is read from currentTab before it is overwritten. Moving from page 0 to page 2
     * resets tab 0, bolds tab 2, then stores 2.
     */
    override fun onPageSelected(position: Int) {
        owner.requireView().findViewById<SmartTabLayout>(R.id.stlTabs_invite).getTabAt(owner.currentTab).findViewById<TextView>(R.id.home_tab_text)?.let {
            BaseTabFragment.updateTabStyle(owner, it, false)
        }
        owner.requireView().findViewById<SmartTabLayout>(R.id.stlTabs_invite).getTabAt(position).findViewById<TextView>(R.id.home_tab_text)?.let {
            BaseTabFragment.updateTabStyle(owner, it, true)
        }
        owner.currentTab = position
    }
}
