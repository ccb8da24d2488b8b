/*
 * Adapter for a list of tags that keeps the chosen tags in a list of strings. Binding marks each
 * tag view as selected when its text is in that list, and the tag view's clicks go to
 * onItemClickListener. toggleAt flips the tag at a given position.
 */
package app.dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.R

/**
 * The selects list passed in is stored as the same object and changed in place.
 */
class EvaluateTagAdapter(private val maxSelect: Int = 3, selects: ArrayList<String>) : BaseRecyclerAdapter<String>() {

    var selects: ArrayList<String> = selects

    /**
     * With maxSelect 1 the choice is replaced instead of toggled, so tapping the chosen tag again
     * keeps it. Otherwise a chosen tag is removed, and an unchosen one is added only while fewer
     * than maxSelect are chosen. For example, with 3 chosen and maxSelect 3, a fourth tag is
     * ignored.
     */
    fun toggleSelect(theme: String) {
        if (maxSelect == 1) {
            selects.clear()
            selects.add(theme)
        } else {
            if (isSelected(theme)) {
                selects.remove(theme)
            } else {
                if (selects.size < maxSelect) {
                    selects.add(theme)
                }
            }
        }
    }

    fun toggleAt(position: Int) {
        toggleSelect(getItem(position))
    }

    private fun isSelected(theme: String): Boolean {
        return selects.contains(theme)
    }

    private fun isPositionSelected(position: Int): Boolean {
        return isSelected(getItem(position))
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tagHolder = holder as TagViewHolder
        val tag = getItem(position)
        tagHolder.tagText.isSelected = isPositionSelected(position)
        tagHolder.tagText.text = tag
        tagHolder.tagText.setOnClickListener(onItemClickListener)
    }

    public override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
        return TagViewHolder(itemView)
    }

    public override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_evaluate_tag
    }
}
