/*
 * Keeps the album editor in step with the pager: each selected page makes the activity recalculate
 * privacy for that position and then refresh its right title.
 */
package app.pages.user.album

import androidx.viewpager.widget.ViewPager
import com.rentedex.app.pages.user.album.EditAlbumActivity

class EditAlbumPageListener(val activity: EditAlbumActivity) : ViewPager.OnPageChangeListener {

    public override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    public override fun onPageSelected(position: Int) {
        activity.calculatePrivacy(position)
        activity.setRightTitle()
    }

    public override fun onPageScrollStateChanged(state: Int) {}

}
