/*
 * Keeps the gallery activity in step with the pager by reacting only to page selection. It sets
 * the photo type for the new position first, then refreshes the activity's views.
 */
package app.album.largeimage

import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.rentedex.app.pages.album.UserAlbumGalleryActivity

class GalleryPageChangeListener(private val activity: UserAlbumGalleryActivity) : OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        this.activity.setPhotoType(position)
        activity.refreshViews()
    }

}
