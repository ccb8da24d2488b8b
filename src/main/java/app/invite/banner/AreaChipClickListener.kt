/*
 * Toggles a single area chip on click and keeps one highlighted chip per FlexboxLayout, using the
 * layout's tag for the highlighted TextView and that view's tag for its bean. The previous chip
 * goes back to the default colour and is deselected, then the clicked chip is marked or unmarked
 * and the change is passed to the selection helper.
 */
package app.invite.banner

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.rentedex.app.invite.bean.SeleteAreaItemBean
import com.rentedex.app.invite.view.QueryRecyclerView

class AreaChipClickListener(
    private val child: SeleteAreaItemBean.ChildrenBean,
    private val layout: FlexboxLayout,
    private val textView: TextView,
    private val areaItem: SeleteAreaItemBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        child.isSeleted = !child.isSeleted
        (layout.tag as? TextView)?.let {
            it.setTextColor(Color.parseColor("#1F1F1F"))
            (it.tag as? SeleteAreaItemBean.ChildrenBean)?.let { bean ->
                bean.isSeleted = false
            }
        }
        // Clicking the already highlighted chip flips it from true to false, and the reset keeps
        // it false, so it lands in the else branch.
        if (child.isSeleted) {
            textView.setTextColor(Color.parseColor("#4E92F7"))
            layout.tag = textView
            textView.tag = child
            QueryRecyclerView.SelectionHelper.helper.select(layout, areaItem, child, true)
        } else {
            textView.setTextColor(Color.parseColor("#1F1F1F"))
            layout.tag = null
            QueryRecyclerView.SelectionHelper.helper.select(layout, areaItem, child, false)
        }
    }

}
