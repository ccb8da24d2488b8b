/*
 * Serves the main fragment's pages and tab titles. Both are looked up by the same index, and the
 * page count comes from fragmentList, so titleList must be at least as long as fragmentList or
 * getPageTitle fails.
 */
package app.invite.home

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

//Fragment适配器
@SuppressLint("UseRequireInsteadOfGet")
class InvitePagerAdapter(
    val fragment: InviteMainFragment,
    val fragmentList: ArrayList<Fragment>,
    val titleList: ArrayList<String>,
    fragmentManager: FragmentManager,
    behavior: Int
) : FragmentPagerAdapter(fragmentManager, behavior) {
    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleList[position]
    }
}
