/*
 * Moves the tab highlight when the pager page changes. The fragment's currentPosition must name
 * the tab that is highlighted now. For example, switching from page 0 to 3 clears tab 0,
 * highlights tab 3 and stores 3.
 */
package app.invite.home

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.rentedex.app.R
import kotlinx.android.synthetic.main.fragment_invite_new_main.*

class TabPageChangeListener(private val fragment: InviteMainFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        val view: View =
            fragment.stlTabs_invite_new
                .getTabAt(fragment.currentPosition).findViewById(R.id.home_tab_text_new)

        fragment.updateTabText(view as TextView, false)
        val selectView: View =
            fragment.stlTabs_invite_new
                .getTabAt(position).findViewById(R.id.home_tab_text_new)
        fragment.updateTabText(selectView as TextView, true)
        fragment.currentPosition = position
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
