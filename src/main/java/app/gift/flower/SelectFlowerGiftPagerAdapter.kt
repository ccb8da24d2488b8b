/*
 * Supplies the gift selection ViewPager with pages from two parallel lists, fragments and titles,
 * matched by position. The page count follows fragments alone, so titles needs at least as many
 * entries. Otherwise getPageTitle throws for the extra positions; with 3 fragments and 2 titles,
 * position 2 fails.
 */
package app.gift.flower

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.rentedex.app.pages.gift.SelectFlowerGiftNewActivity

class SelectFlowerGiftPagerAdapter(private val activity: SelectFlowerGiftNewActivity,
                                   private val fragments: ArrayList<Fragment>,
                                   private val titles: ArrayList<CharSequence>,
                                   fm: FragmentManager,
                                   behavior: Int)
    : FragmentPagerAdapter(fm, behavior) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

}
