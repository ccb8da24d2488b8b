/*
 * Looks up a settings row's name, content and arrow views once, so ItemAdapter can bind them
 * without searching again.
 */
package com.rentedex.app.pages.settings

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rentedex.app.R

class SettingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val name: TextView = itemView.findViewById(R.id.name)
    val content: TextView = itemView.findViewById(R.id.content)
    val arrow: ImageView = itemView.findViewById(R.id.arrow)
}
