/*
 * Turns a click on a gift tab item into a selection: if the fragment's host activity implements
 * ItemSelectListener, the position goes to the fragment's selectItem along with that activity.
 * Otherwise the click does nothing, and long clicks are never consumed.
 */
package app.gift.flower

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import app.ui.recycler.RecyclerClickHelper.ItemClickListener

class GiftTabClickListener(private val fragment: GiftTabs, private val items: List<*>?) : ItemClickListener {

    override fun onItemClick(itemView: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        // 将position传递给礼物选择页面
        val activity = fragment.activity
        if (activity is ItemSelectListener) {
            fragment.selectItem(position, activity)
        }
    }

    override fun onItemLongClick(itemView: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return false
    }
}
