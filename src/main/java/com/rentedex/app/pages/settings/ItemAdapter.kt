/*
 * Binds SettingsItem rows to the item_settings layout through SettingsViewHolder, filling in the
 * name, an optional content text and an optional arrow.
 */
package com.rentedex.app.pages.settings

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.R

class ItemAdapter : RecyclerAdapter<SettingsItem>() {

    override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
        return SettingsViewHolder(itemView)
    }

    override fun getItemLayoutId(viewType: Int): Int = R.layout.item_settings

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as SettingsViewHolder
        val item = getItem(position)
        vh.name.text = item.name
        // A null content shows as empty text, so a recycled row does not keep the previous item's
        // content.
        vh.content.text = item.content ?: ""
        // GONE rather than INVISIBLE, so a row with arrow = false takes no space for the arrow.
        vh.arrow.visibility = if (getItem(position).arrow) View.VISIBLE else View.GONE

        // Every row gets the adapter's shared onItemClickListener, set again on each bind.
        vh.itemView.setOnClickListener(onItemClickListener)
    }
}
