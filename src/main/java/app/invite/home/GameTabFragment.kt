/*
 * Game tab screen that lists thirteen game titles, with one OfflinePlayWithFragment page per title
 * in the same order.
 */
package app.invite.home

import androidx.fragment.app.Fragment
import app.invite.offline.OfflinePlayWithFragment

class GameTabFragment : BaseTabFragment() {

    /**
     * There are thirteen titles, and getFragments returns exactly thirteen pages, so adding or
     * removing a game needs a change in both methods.
     */
    override fun getTitles(): ArrayList<String> {
        return arrayListOf<String>().apply {
            add("王者荣耀")
            add("英雄联盟")
            add("和平精英")
            add("绝地求生")
            add("穿越火线")
            add("第5人格")
            add("守望先锋")
            add("荒野乱斗")
            add("CS:GO")
            add("Steam专区")
            add("使命召唤：战区")
            add("Dota2")
            add("其他")
        }
    }

    /**
     * Each page is created without arguments, so nothing here tells a page which game it belongs
     * to; a new list is built on every call.
     */
    override fun getFragments(): ArrayList<Fragment> {
        return arrayListOf<Fragment>().apply {
            add(OfflinePlayWithFragment())
            add(OfflinePlayWithFragment())
            add(OfflinePlayWithFragment())
            add(OfflinePlayWithFragment())
            add(OfflinePlayWithFragment())
            add(OfflinePlayWithFragment())
            add(OfflinePlayWithFragment())
            add(OfflinePlayWithFragment())
            add(OfflinePlayWithFragment())
            add(OfflinePlayWithFragment())
            add(OfflinePlayWithFragment())
            add(OfflinePlayWithFragment())
            add(OfflinePlayWithFragment())

        }
    }


}
