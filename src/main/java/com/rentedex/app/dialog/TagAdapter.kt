/*
 * Binds string tags into a list and tracks the chosen ones in selects, up to selectSize at a time.
 * Binding marks a tag selected when its text is in selects and routes clicks to the inherited item
 * click listener. toggleItem and toggleTheme only change selects; they do not refresh the bound
 * views.
 */
package com.rentedex.app.dialog

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.R

/**
 * selects is changed in place, so the list the caller passed in reflects the current choice.
 */
class TagAdapter(
        private val selectSize: Int = 3,
        var selects: ArrayList<String>
) : RecyclerAdapter<String>() {

    override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
        return TagViewHolder(itemView)
    }

    override fun getItemLayoutId(viewType: Int): Int = R.layout.item_evaluate_tag

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as TagViewHolder
        val item = getItem(position)
        vh.tag.isSelected = itemSelected(position)
        vh.tag.text = item
        vh.tag.setOnClickListener(onItemClickListener)
    }

    fun toggleItem(position: Int) {
        val item = getItem(position)

        toggleTheme(item)
    }

    /**
     * With selectSize 1, the tapped tag replaces the selection and tapping it again keeps it
     * selected. Otherwise a selected tag is removed, and an unselected one is added only while
     * below the limit; for example, with selectSize 3 and three tags chosen, tapping a fourth is
     * ignored.
     */
    fun toggleTheme(theme: String) {
        if (selectSize == 1) {
            selects.clear()
            selects.add(theme)
        } else if (itemSelected(theme)) {
            selects.remove(theme)
        } else if (selects.size < selectSize) {
            selects.add(theme)
        }
    }

    private fun itemSelected(theme: String): Boolean {
        return selects.contains(theme)
    }

    private fun itemSelected(position: Int): Boolean {
        val item = getItem(position)
        return itemSelected(item)
    }
}
