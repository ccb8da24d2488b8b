/*
 * Renders the settings list as two kinds of row, chosen by each item's type. Type 1 inflates the
 * logout layout and uses LogoutViewHolder. Every other type uses the normal settings row, which
 * shows a name, a value and an optional arrow, and picks one of two dividers by position. Both
 * kinds of row send clicks to the adapter's shared onItemClickListener.
 */
package app.pages.settings.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.R

class SettingsAdapter : BaseRecyclerAdapter<SettingsItem>() {

    /**
     * Type 0 and any unknown type share the settings layout. This matches onCreateViewHolder,
     * which builds a SettingsViewHolder for every type except 1.
     */
    override fun getItemLayoutId(viewType: Int): Int {
        return when (viewType){
            0 -> R.layout.item_settings
            1 -> R.layout.activity_settingback_item
            else -> R.layout.item_settings
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType){
            1 -> LogoutViewHolder(itemView)
            else -> SettingsViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            holder as SettingsViewHolder
            val item = getItem(position)

            // Dividers follow the adapter position, not the item. Positions 0, 2 and 6 show the
            // high divider, positions 1, 3, 4, 5, 7 and 8 show the low one, and from position 9 on
            // neither shows. Reordering the items therefore leaves the dividers where they were.
            when (position) {
                0 -> {
                    holder.view_diver_hight.visibility = View.VISIBLE
                    holder.view_diver_low.visibility = View.GONE
                }
                1 -> {
                    holder.view_diver_hight.visibility = View.GONE
                    holder.view_diver_low.visibility = View.VISIBLE
                }
                2 -> {
                    holder.view_diver_hight.visibility = View.VISIBLE
                    holder.view_diver_low.visibility = View.GONE
                }
                3 -> {
                    holder.view_diver_hight.visibility = View.GONE
                    holder.view_diver_low.visibility = View.VISIBLE
                }
                4 -> {
                    holder.view_diver_hight.visibility = View.GONE
                    holder.view_diver_low.visibility = View.VISIBLE
                }
                5 -> {
                    holder.view_diver_hight.visibility = View.GONE
                    holder.view_diver_low.visibility = View.VISIBLE
                }
                6 -> {
                    holder.view_diver_hight.visibility = View.VISIBLE
                    holder.view_diver_low.visibility = View.GONE
                }
                7 -> {
                    holder.view_diver_hight.visibility = View.GONE
                    holder.view_diver_low.visibility = View.VISIBLE
                }
                8 -> {
                    holder.view_diver_hight.visibility = View.GONE
                    holder.view_diver_low.visibility = View.VISIBLE
                }
                else -> {
                    holder.view_diver_hight.visibility = View.GONE
                    holder.view_diver_low.visibility = View.GONE
                }
            }

            holder.titleView.text = item.name
            // A null value becomes an empty string, so a recycled row never keeps the text of an
            // earlier item.
            holder.contentView.text = item.value ?: ""
            // Visibility is set in both cases, so a recycled row also resets its arrow.
            holder.arrowView.visibility = if (getItem(position).checked) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener(onItemClickListener)
        } else if (getItemViewType(position) == 1) {
            holder as LogoutViewHolder
            holder.logoutButton.setOnClickListener(onItemClickListener)
        }
    }
}
