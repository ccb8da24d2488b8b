/*
 * Turns a FragmentPagerItems list into ViewPager pages. The list supplies the page count, the
 * titles and fresh fragments. instantiateItem and destroyItem keep a position-keyed table of weak
 * references to the fragments that are currently attached. getPage reads that table to return the
 * live fragment, or null once the page is destroyed or collected.
 */
package com.rentedex.app.view.pager

import android.view.ViewGroup

import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

import java.lang.ref.WeakReference

class FragmentPagerItemAdapter(
    fm: FragmentManager,
    behavior: Int,
    private val pages: FragmentPagerItems
) : FragmentPagerAdapter(fm, behavior) {

    /**
     * Sized to the page count up front. Weak references keep this table from holding fragments
     * alive after the FragmentManager releases them.
     */
    private val holder: SparseArrayCompat<WeakReference<Fragment>> =
        SparseArrayCompat(pages.size)

    var behavior = FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT

    override fun getCount(): Int {
        return pages.size
    }

    override fun getItem(position: Int): Fragment {
        // FragmentPagerAdapter only calls this when the FragmentManager holds no fragment for the
        // position, so each call builds a new instance.
        return getPagerItem(position).instantiate(pages.context, position)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super may reattach an existing fragment without calling getItem, so recording here
        // covers both new and restored pages.
        val item = super.instantiateItem(container, position)
        if (item is Fragment) {
            holder.put(position, WeakReference(item))
        }
        return item
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Cleared before super detaches the fragment, so getPage stops returning a page that is
        // leaving.
        holder.remove(position)
        super.destroyItem(container, position, obj)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return getPagerItem(position).title
    }

    override fun getPageWidth(position: Int): Float {
        return super.getPageWidth(position)
    }

    fun getPage(position: Int): Fragment? {
        // Null if the page was never instantiated, was destroyed, or was garbage-collected.
        return holder.get(position)?.get()
    }

    protected fun getPagerItem(position: Int): FragmentPagerItem {
        return pages[position]
    }

}
