/*
 * Toggles one child of an area item when its view is clicked, keeping at most one highlighted
 * child per FlexboxLayout. The layout's tag holds the highlighted TextView and that view's tag
 * holds its bean, so each click first resets the previous child, then marks the new state and
 * reports it to QueryRecyclerView.SelectionHelper.helper.select.
 */
package app.invite.banner

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.rentedex.app.invite.bean.SeleteAreaItemBean
import com.rentedex.app.invite.view.QueryRecyclerView

class AreaChildClickListener(
    private val areaItem: SeleteAreaItemBean,
    private val index: Int,
    private val layout: FlexboxLayout,
    private val view: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Flipped before the reset; if the clicked child is the one already tagged, the reset sets
        // it false too, which matches the flip.
        areaItem.children[index].isSeleted = !areaItem.children[index].isSeleted
        (layout.tag as? TextView)?.let {
            it.setTextColor(Color.parseColor("#1F1F1F"))
            (it.tag as? SeleteAreaItemBean.ChildrenBean)?.let { bean ->
                bean.isSeleted = false
            }
        }
        if (areaItem.children[index].isSeleted) {
            (view as TextView).setTextColor(Color.parseColor("#4E92F7"))
            // The next click anywhere in this layout reads this tag to find and reset this view.
            layout.tag = view
            (view).tag = areaItem.children[index]
            QueryRecyclerView.SelectionHelper.helper.select(layout, areaItem, areaItem.children[index], true)
        } else {
            (view as TextView).setTextColor(Color.parseColor("#1F1F1F"))
            layout.tag = null
            QueryRecyclerView.SelectionHelper.helper.select(layout, areaItem, areaItem.children[index], false)
        }
    }

}
