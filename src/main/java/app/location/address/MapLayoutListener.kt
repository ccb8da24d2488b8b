/*
 * On each global layout pass, hides the second child inside the map view's first child. For the
 * cast to work, that first child must be a ViewGroup.
 */
package app.location.address

import com.rentedex.app.pages.location.SelectMapAddressActivity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

class MapLayoutListener(private val activity: SelectMapAddressActivity) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // 隐藏地图内部布局的第二个子视图
        val logo = (activity.mAMapView.getChildAt(0) as ViewGroup).getChildAt(1)
        logo.visibility = View.GONE
    }

}
