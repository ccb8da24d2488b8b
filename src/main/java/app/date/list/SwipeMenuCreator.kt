/*
 * Builds the same swipe menu for every view type: one right-side item with a fixed label, fixed
 * background colour, white size-14 text, full row height, and a width from a dimension resource.
 */
package app.date.list

import android.graphics.Color
import android.view.ViewGroup
import app.core.widget.swipe.MenuCreator
import app.core.widget.swipe.SwipeMenu
import app.core.widget.swipe.SwipeMenuItem
import com.rentedex.app.R

class SwipeMenuCreator(private val msgFragment: MsgFragment) : MenuCreator {

    override fun createMenu(leftMenu: SwipeMenu?, rightMenu: SwipeMenu?, viewType: Int) {
        // The width is resolved in pixels from the fragment's resources on each call.
        val width = msgFragment.resources.getDimensionPixelSize(R.dimen.conversation_swipe_menu_width)
        val closeItem = SwipeMenuItem(msgFragment.requireContext())
                .setBackgroundColor(Color.parseColor("#fe1f1f"))
                .setText("删除")
                .setTextSize(14)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        // The left menu is never filled. If rightMenu is null, the built item is discarded.
        rightMenu?.addMenuItem(closeItem)
    }
}
