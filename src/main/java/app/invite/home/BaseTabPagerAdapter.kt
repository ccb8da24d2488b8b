/*
 * Serves pages from the list in a Ref holder, and titles from a parallel list indexed by the same
 * position.
 */
package app.invite.home

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import kotlin.jvm.internal.Ref

@SuppressLint("UseRequireInsteadOfGet")
class BaseTabPagerAdapter(val owner: BaseTabFragment, val fragmentHolder: Ref.ObjectRef<ArrayList<Fragment>>, val titles: ArrayList<String>, fm : FragmentManager, behavior : Int)
    : FragmentPagerAdapter(fm, behavior) {
    override fun getCount(): Int {
        return fragmentHolder.element.size
    }

    /**
     * Returns the prebuilt instance. FragmentPagerAdapter calls this only when no fragment for the
     * position is already in the manager.
     */
    override fun getItem(position: Int): Fragment {
        return fragmentHolder.element[position]
    }

    /**
     * titles must be at least as long as the fragment list, because positions up to getCount come
     * from that list.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
