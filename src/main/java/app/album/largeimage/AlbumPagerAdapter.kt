/*
 * Feeds a ViewPager2 with one LargeImageFragment per album photo, built from the photo's id. Item
 * ids are photo ids, so the adapter can tell whether a kept page still matches a photo after
 * images is replaced.
 */
package app.album.largeimage

import com.rentedex.app.pages.album.UserAlbumGalleryActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.rentedex.app.bean.AlbumPhoto

class AlbumPagerAdapter(fa: UserAlbumGalleryActivity, images: ArrayList<AlbumPhoto>) :
    FragmentStateAdapter(fa) {
    var images: ArrayList<AlbumPhoto> = images

    override fun createFragment(position: Int): Fragment {
        val photo = images[position]
        return LargeImageFragment.newInstance(photo.id)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun getItemId(position: Int): Long {
        return images[position].id
    }

    /**
     * Scans the whole list, so each lookup grows with the number of photos.
     */
    override fun containsItem(itemId: Long): Boolean {
        for (photo in images) {
            if (itemId == photo.id) return true
        }
        return false
    }
}
