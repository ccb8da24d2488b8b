/*
 * Feeds the profile activity's fragments to a ViewPager, taking pages from activity.fragmentList
 * and titles from the constructor's list, which shares the name but is a separate list.
 */
package app.user.profile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.rentedex.app.pages.user.UserProfileActivity

class UserProfilePagerAdapter(
    private val activity: UserProfileActivity,
    private val fragmentList: ArrayList<CharSequence?>,
    fm: FragmentManager,
    behavior: Int
) : FragmentPagerAdapter(fm, behavior) {
    /**
     * The !! throws while the activity list is null; the titles list must be at least as long, or
     * getPageTitle throws.
     */
    override fun getCount(): Int {
        return activity.fragmentList!!.size
    }

    override fun getItem(position: Int): Fragment {
        return activity.fragmentList!![position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return fragmentList[position]
    }

}
