/*
 * Supplies BaseTabFragment with six ServiceItemFragment pages and six titles in matching
 * positions.
 */
package app.invite.home

import androidx.fragment.app.Fragment
import app.invite.offline.ServiceItemFragment

class ServiceForLifeFragment : BaseTabFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every page is the same class created with no arguments, and the list length must match
     * getTitles.
     */
    override fun getFragments(): ArrayList<Fragment> {
        val fragments = ArrayList<Fragment>()
        fragments.add(ServiceItemFragment())
        fragments.add(ServiceItemFragment())
        fragments.add(ServiceItemFragment())
        fragments.add(ServiceItemFragment())
        fragments.add(ServiceItemFragment())
        fragments.add(ServiceItemFragment())
        return fragments
    }

    /**
     * Position decides which page shows each label.
     */
    override fun getTitles(): ArrayList<String> {
        val titles = ArrayList<String>()
        titles.add("洗涤护理")
        titles.add("家庭维修")
        titles.add("跑腿代购")
        titles.add("照顾宠物")
        titles.add("文印图文")
        titles.add("其他")
        return titles
    }
}
