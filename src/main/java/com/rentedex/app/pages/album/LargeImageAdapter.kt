/*
 * Supplies one full-size image page per album photo to a ViewPager2, using photo ids as stable
 * item ids.
 */
package com.rentedex.app.pages.album

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.rentedex.app.bean.AlbumPhoto

class LargeImageAdapter(
    fa: UserAlbumGalleryActivity,
    var images: ArrayList<AlbumPhoto>
) : FragmentStateAdapter(fa) {


    override fun getItemCount() = images.size

    override fun getItemId(position: Int): Long {
        return images[position].id
    }

    /**
     * This linear scan lets the adapter tell which kept fragments still match a photo after the
     * list changes.
     */
    override fun containsItem(itemId: Long): Boolean {
        images.forEach {
            if (itemId == it.id) {
                return true
            }
        }
        return false
    }

    override fun createFragment(position: Int): Fragment {
        // Only the position reaches the fragment.
        return LargeImageFragment.newInstance(position)
    }
}
