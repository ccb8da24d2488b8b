/*
 * Keeps the guide's dot indicators in step with the pager. On every scroll callback, each child of
 * llIndicators gets the selected image if its index equals the current position, and the normal
 * image otherwise.
 */
package app.launch

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.rentedex.app.R
import com.rentedex.app.pages.AppGuideActivity

class AppGuidePageChangeListener(private val activity: AppGuideActivity) : ViewPager2.OnPageChangeCallback(){
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // Every child is cast to ImageView, so any other child type would throw. The indicator
        // layout is looked up again for each child.
        for (index in 0 until activity.findViewById<LinearLayout>(R.id.llIndicators).childCount) {
            (activity.findViewById<LinearLayout>(R.id.llIndicators).getChildAt(index) as ImageView)
                .apply {
                    if (index == position) {
                        setImageResource(R.drawable.ic_app_guide_indicator_selected)
                    } else {
                        setImageResource(R.drawable.ic_app_guide_indicator_normal)
                    }
                }
        }
    }
}
