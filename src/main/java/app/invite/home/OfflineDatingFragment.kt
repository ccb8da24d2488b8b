/*
 * Supplies BaseTabFragment with seven pages, each a new OfflineEatFragment, and seven titles in
 * matching positions.
 */
package app.invite.home

import androidx.fragment.app.Fragment
import app.invite.offline.OfflineEatFragment

class OfflineDatingFragment : BaseTabFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * New instances are made on each call, so a recreated view gets a fresh set. The count must
     * stay equal to the number of titles.
     */
    override fun getFragments(): ArrayList<Fragment> {
        val fragments = ArrayList<Fragment>()
        fragments.add(OfflineEatFragment())
        fragments.add(OfflineEatFragment())
        fragments.add(OfflineEatFragment())
        fragments.add(OfflineEatFragment())
        fragments.add(OfflineEatFragment())
        fragments.add(OfflineEatFragment())
        fragments.add(OfflineEatFragment())
        return fragments
    }

    /**
     * The order here decides which tab label each page receives, by position.
     */
    override fun getTitles(): ArrayList<String> {
        val titles = ArrayList<String>()
        titles.add("吃饭")
        titles.add("看电影")
        titles.add("逛街")
        titles.add("旅行")
        titles.add("KTV唱歌")
        titles.add("运动")
        titles.add("其他")
        return titles
    }
}
