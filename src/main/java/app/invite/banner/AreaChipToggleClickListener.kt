package app.invite.banner

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.rentedex.app.invite.bean.SeleteAreaItemBean
import com.rentedex.app.invite.view.QueryRecyclerView

class AreaChipToggleClickListener(
    private val child: SeleteAreaItemBean.ChildrenBean,
    private val layout: FlexboxLayout,
    private val textView: TextView,
    private val areaItem: SeleteAreaItemBean
) : View.OnClickListener {
    /**
     * The bean is flipped first, then whatever chip the layout's tag points to is recoloured and
     * deselected, so a second tap on the highlighted chip clears it. After that, the clicked chip
     * is either highlighted and stored as the layout's tag, or left plain with the tag set to
     * null.
     */
    override fun onClick(v: View?) {
        child.isSeleted = !child.isSeleted
        (layout.tag as? TextView)?.let {
            it.setTextColor(Color.parseColor("#1F1F1F"))
            (it.tag as? SeleteAreaItemBean.ChildrenBean)?.let { bean ->
                bean.isSeleted = false
            }
        }
        if (child.isSeleted) {
            textView.setTextColor(Color.parseColor("#4E92F7"))
            // Storing the view and its bean is what lets a later click in the same layout undo
            // this selection.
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
