/*
 * Keeps EditPostImageActivity's current position in step with the pager and redraws its preview on
 * each page change; scroll callbacks are ignored.
 */
package app.post.image

import androidx.viewpager.widget.ViewPager
import com.rentedex.app.pages.image.EditPostImageActivity

internal class PagerChangeListener(private val activity: EditPostImageActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Set before refreshPreview so the redraw reads the new page.
        activity.position = position
        activity.refreshPreview()
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }
}
