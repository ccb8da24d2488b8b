/*
 * Supplies pager fragments from a FragmentPagerItems list and keeps weak references to the
 * fragments currently attached, so callers can get a live page by index through getPage.
 * instantiateItem adds to the cache, destroyItem removes from it, and getItem builds a new
 * fragment from the page's FragmentPagerItem. Because the references are weak, a cached fragment
 * can still be garbage collected, and getPage then returns null.
 */
package app.ui.tabs

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.collection.SparseArrayCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import java.lang.ref.WeakReference

class FragmentPagerItemAdapter(fm: FragmentManager, behavior: Int, val pages: FragmentPagerItems) : FragmentPagerAdapter(fm, behavior) {

    /**
     * Starts from the behavior value, but the init block sets it to 1 before construction
     * finishes.
     */
    open var position: Int = behavior

    /**
     * The initial capacity matches the page count, and entries are keyed by page index.
     */
    val fragmentCache: SparseArrayCompat<WeakReference<Fragment?>?> = SparseArrayCompat(pages.size)
    init{
        position = 1
    }
    override fun destroyItem(container: ViewGroup, index: Int, obj: Any) {
        // Removing the entry before the fragment is torn down makes getPage return null for
        // destroyed pages.
        fragmentCache.remove(index)
        super.destroyItem(container, index, obj)
    }

    override fun getCount(): Int {
        return pages.size
    }

    /**
     * FragmentPagerAdapter calls this only when the FragmentManager has no fragment for that
     * position, so each call creates a new instance.
     */
    override fun getItem(index: Int): Fragment {
        val item = getPagerItem(index)
        return item.instantiate(pages.context, index)
    }

    open fun getPage(index: Int):Fragment? {
        // Returns null when the page was never instantiated, has been destroyed or has been
        // garbage collected.
        val weakRefItem = fragmentCache.get(index) ?: return null
        val fragment = weakRefItem.get()
        return  fragment
    }

    override fun getPageTitle(index: Int): CharSequence? {
        return getPagerItem(index).title
    }

    open fun getPagerItem(index: Int): FragmentPagerItem {
        // Throws if the index is out of range or the stored item is not a FragmentPagerItem.
        return pages[index] as FragmentPagerItem
    }

    override fun instantiateItem(container: ViewGroup, index: Int): Any {
        // super may hand back a fragment that the FragmentManager kept and reattached, so the
        // cache entry is refreshed on every call.
        val item = super.instantiateItem(container, index)
        if (item is Fragment) {
            fragmentCache.put(index, WeakReference<Fragment?>(item))
        }
        return item
    }


}
